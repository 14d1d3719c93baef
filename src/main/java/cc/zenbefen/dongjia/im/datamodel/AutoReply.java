/*
 * Holds auto-reply settings: an on/off status, a greeting text and a list of FAQ entries.
 * createDefault and ensureDefaults supply the greeting "欢迎光临~" and an empty FAQ list. deepCopy,
 * which clone uses, copies each FaqEntry so that edits to a copy leave the original untouched.
 */
package cc.zenbefen.dongjia.im.datamodel;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AutoReply implements Cloneable {
    // 是否开启自动回复
    @SerializedName("status")
    private boolean status;

    // 自动回复内容
    @SerializedName("content")
    private String content;

    // 常见问题内容
    @SerializedName("faq")
    private List<FaqEntry> faq;

    /**
     * Returns deepCopy rather than a shallow clone, so the copy does not share the FAQ list.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return deepCopy();
    }

    /**
     * Status starts false, with the default greeting and a new, mutable FAQ list.
     */
    public static AutoReply createDefault() {
        final AutoReply result = new AutoReply();
        result.setStatus(false);
        result.setContent("欢迎光临~");
        result.setFaq(new ArrayList<>());
        return result;
    }

    // 返回内容是否为空
    public boolean isContentEmpty() {
        // The result is true only when content is null or empty and the FAQ list is null or empty.
        // For example, empty content with one FAQ entry gives false.
        boolean result = TextUtils.isEmpty(content);
        if (faq != null && !faq.isEmpty()) {
            result = false;
        }
        return result;
    }

    /**
     * Fills only the missing parts: a null faq becomes an empty list, and empty content becomes
     * the default greeting. Status is left as it is.
     */
    public void ensureDefaults() {
        if (faq == null) {
            faq = new ArrayList<>();
        }
        if (TextUtils.isEmpty(content)) {
            setContent("欢迎光临~");
        }
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<FaqEntry> getFaq() {
        return faq;
    }

    public void setFaq(List<FaqEntry> faq) {
        this.faq = faq;
    }

    public AutoReply deepCopy() {
        AutoReply result = null;
        try {
            result = (AutoReply) super.clone();

            // A null faq stays null in the copy. Otherwise a new list holds a copy of each entry.
            if (result.getFaq() != null) {
                final List<FaqEntry> faq = new ArrayList<>();
                for (final FaqEntry entry : result.getFaq()) {
                    faq.add(entry.copy());
                }
                result.setFaq(faq);
            }
        } catch (final CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * One question and answer pair with an id. A shallow copy is enough because its fields are
     * Strings and an int.
     */
    public static class FaqEntry implements Cloneable {
        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        @SerializedName("question")
        private String question;
        @SerializedName("answer")
        private String answer;
        @SerializedName("faqId")
        private int faqId; // FAQ 标识

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }

        public int getFaqId() {
            return faqId;
        }

        public void setFaqId(int faqId) {
            this.faqId = faqId;
        }

        public FaqEntry copy() {
            FaqEntry result = null;
            try {
                result = (FaqEntry) super.clone();
            } catch (final CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
