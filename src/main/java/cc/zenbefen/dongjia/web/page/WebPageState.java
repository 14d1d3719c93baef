/*
 * Holds a web page's title, url, path, icon, name and result, and posts changes to a shared
 * CallbackLiveData. Only setResult and publish post anything. The plain setters change fields
 * without notifying. escapeJson is a standalone helper that turns raw text into the body of a JSON
 * string literal.
 */
package cc.zenbefen.dongjia.web.page;

import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

/**
 * 页面状态，部分变化会通过liveData发布
 */
public class WebPageState {

    protected String title;
    protected String url;
    protected String path;
    protected String icon;
    protected String name;
    protected String result = null;
    private CallbackLiveData<WebPageState> liveData;

    public WebPageState(CallbackLiveData<WebPageState> liveData) {
        this.liveData = liveData;
    }

    public static String escapeJson(String raw) {
        StringBuilder sb = new StringBuilder(1024);
        for (int i = 0, length = raw.length(); i < length; i++) {
            char c = raw.charAt(i);
            switch (c) {
                case '"':
                case '\\':
                case '/':
                    sb.append('\\').append(c);
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                default:
                    if (c <= 0x1F) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    public String getResult() {
        return result;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 更新结果，url不为空时触发liveData刷新
     */
    public void setResult(String result) {
        this.result = result;
        // With no url, the result is stored but observers are not notified.
        if (url != null) {
            liveData.setValue(this);
        }
    }

    /**
     * 发布liveData刷新
     */
    public void publish(boolean flag) {
        // Does nothing while path is null. Otherwise it posts a new FlaggedPageState that copies
        // only path and title and adds the flag, so url, icon, name and result are null in the
        // posted copy.
        if (path != null) {
            FlaggedPageState flaggedPageState = new FlaggedPageState(liveData);
            flaggedPageState.path = path;
            flaggedPageState.title = title;
            flaggedPageState.flag = flag;
            liveData.setValue(flaggedPageState);
        }
    }

    /**
     * The state object that publish posts. It carries the caller's boolean and shares the parent's
     * liveData.
     */
    public static class FlaggedPageState extends WebPageState {

        // 标识
        private boolean flag;

        public FlaggedPageState(CallbackLiveData<WebPageState> liveData) {
            super(liveData);
        }

        public boolean getFlag() {
            return flag;
        }
    }
}
