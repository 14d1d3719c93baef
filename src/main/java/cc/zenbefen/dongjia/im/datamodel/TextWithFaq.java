/*
 * Holds a text message that lists FAQ questions, each with a question and an id but no answer.
 * fromJson parses it with Gson. clone goes through deepCopy, which copies each FaqQuestion so the
 * copy's list and items can change without touching the original.
 */
package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 带FAQ的文本消息内容
 */
public class TextWithFaq implements Cloneable {

    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("faq")
    private List<FaqQuestion> faq;

    /**
     * Unlike the shallow clones in the other content classes, this returns a deep copy of the FAQ
     * list.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return deepCopy();
    }

    /**
     * Creates a fresh Gson per call. Invalid JSON makes Gson throw, and a missing faq key leaves
     * the list null.
     */
    public static TextWithFaq fromJson(final String json) {
        return new Gson().fromJson(json, TextWithFaq.class);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<FaqQuestion> getFaq() {
        return faq;
    }

    public void setFaq(List<FaqQuestion> faq) {
        this.faq = faq;
    }

    public TextWithFaq deepCopy() {
        TextWithFaq result = null;
        try {
            result = (TextWithFaq) super.clone();

            // The shallow clone first shares the original list, and replacing it with a new list
            // of copied entries breaks that link. A null list is kept as null.
            if (result.getFaq() != null) {
                final List<FaqQuestion> faq = new ArrayList<>();
                for (final FaqQuestion item : result.getFaq()) {
                    faq.add(item.copy());
                }
                result.setFaq(faq);
            }
        } catch (final CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static class FaqQuestion implements Cloneable {
        @Expose
        @SerializedName("question")
        private String question;

        @Expose
        @SerializedName("faqId")
        private int faqId;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public int getFaqId() {
            return faqId;
        }

        public void setFaqId(int faqId) {
            this.faqId = faqId;
        }

        /**
         * A shallow clone is enough because question is a String and faqId is an int.
         */
        public FaqQuestion copy() {
            FaqQuestion result = null;
            try {
                result = (FaqQuestion) super.clone();
            } catch (final CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
