// Stand-in for the Qupai recorder's session settings (not served).
package com.duanqu.qupai.engine.session;

public class VideoSessionCreateInfo {

    private double outputDurationLimit;
    private double outputDurationMin;
    private boolean hasImporter;
    private boolean hasEditorPage;

    public static class Builder {

        private final VideoSessionCreateInfo info = new VideoSessionCreateInfo();

        public Builder setOutputDurationLimit(double seconds) {
            info.outputDurationLimit = seconds;
            return this;
        }

        public Builder setOutputDurationMin(double seconds) {
            info.outputDurationMin = seconds;
            return this;
        }

        public Builder setHasImporter(boolean hasImporter) {
            info.hasImporter = hasImporter;
            return this;
        }

        public Builder setHasEditorPage(boolean hasEditorPage) {
            info.hasEditorPage = hasEditorPage;
            return this;
        }

        public VideoSessionCreateInfo build() {
            return info;
        }
    }
}
