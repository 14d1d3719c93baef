package cc.zenbefen.dongjia.lib.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 执行 shell 命令并取得输出。
 */
public final class ShellUtils {

    private ShellUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * exitCode is the process's exit code, or -1 when it could not be run; successMsg and
     * errorMsg hold standard output and error with line breaks removed, null when empty.
     */
    public static class CommandResult {
        public final int exitCode;
        public final String successMsg;
        public final String errorMsg;

        public CommandResult(int exitCode, String successMsg, String errorMsg) {
            this.exitCode = exitCode;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }

    /**
     * Runs the command with sh, or with su when isRoot.
     */
    public static CommandResult runCommand(String command, boolean isRoot) {
        Process process = null;
        try {
            process = new ProcessBuilder(isRoot ? "su" : "sh", "-c", command).start();
            String out = readAll(new BufferedReader(new InputStreamReader(process.getInputStream())));
            String err = readAll(new BufferedReader(new InputStreamReader(process.getErrorStream())));
            int exitCode = process.waitFor();
            return new CommandResult(exitCode, out, err);
        } catch (IOException e) {
            return new CommandResult(-1, null, e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new CommandResult(-1, null, e.getMessage());
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    private static String readAll(BufferedReader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();
        return sb.length() == 0 ? null : sb.toString();
    }
}
