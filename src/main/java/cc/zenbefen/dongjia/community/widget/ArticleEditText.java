/*
 * Extends AppCompatEditText so a host can follow keys, cursor moves, focus, typed input and text
 * changes, and can turn bold on or off over ranges. Text committed by the soft keyboard passes
 * through InputObserver before it is inserted, while Enter and a delete at offset 0 go to
 * KeyObserver instead of editing the text. boldSelection and clearBoldRange gather the bold
 * StyleSpan ranges, merge or cut them, write them onto a span-free copy and call setText. That
 * setText fires onTextChanged, so TextObserver receives the merged bold ranges. Both methods need
 * focus, which onFocusChanged tracks, and both reselect the range that setText resets.
 */
package cc.zenbefen.dongjia.community.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import cc.zenbefen.dongjia.community.datamodel.Selection;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 富文本EditText
 * 用于处理按键事件和光标事件
 */
public class ArticleEditText extends AppCompatEditText {

    /**
     * Each observer is optional; while it is null its event is not reported and the default
     * behaviour stands, for example typed text is committed unchanged.
     */
    private KeyObserver keyObserver;
    private SelectionObserver selectionObserver;
    private FocusObserver focusObserver;
    private InputObserver inputObserver;
    private TextObserver textObserver;

    // key listener
    private OnKeyListener keyListener = (v, keyCode, event) -> {
        return handleKeyEvent(v, keyCode, event);
    };

    // focus
    private boolean focused;

    public ArticleEditText(Context context) {
        super(context);
        // Each constructor installs the same listener, so Enter and Delete reach handleKeyEvent
        // whichever constructor creates the view.
        setOnKeyListener(keyListener);
    }

    public ArticleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnKeyListener(keyListener);
    }

    public ArticleEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnKeyListener(keyListener);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        if (ic == null) {
            return null;
        }
        // Wrapping the connection routes committed text through InputFilterConnection; a null
        // connection from super is passed on as it is.
        return new InputFilterConnection(ic, false);
    }

    /**
     * 键盘事件分发
     */
    private class InputFilterConnection extends InputConnectionWrapper {

        InputFilterConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // What the observer returns is committed in place of the typed text, with the same
            // cursor position; without an observer the text passes unchanged.
            return super.commitText(inputObserver != null ? inputObserver.onInput(text) : text, newCursorPosition);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // Reports every cursor move or selection change, including those caused by setSelection in
        // the bold methods below.
        if (selectionObserver != null) {
            selectionObserver.onSelectionChanged(selStart, selEnd);
        }

    }

    /**
     * 处理键盘回车和删除键监听
     */
    private boolean handleKeyEvent(View v, int keyCode, KeyEvent event) {
        // Returning false lets the framework handle the key normally.
        if (keyObserver == null) {
            return false;
        }

        // Enter is consumed on both key down and key up, so no newline is inserted; the observer
        // runs once, on key up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                keyObserver.onEnterKey();
            }
            return true;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            // With the selection end at 0 the selection is empty and nothing lies before the
            // cursor, so the delete is reported on key down and consumed; any other delete falls
            // through to normal editing.
            if (event.getAction() == KeyEvent.ACTION_DOWN && getSelectionEnd() == 0) {
                keyObserver.onDeleteKey();
                return true;
            }
        }

        return false;
    }

    /**
     * 设置选中项加粗，当选中区域内有相同样式加粗的文字，需要接上
     */
    public void boldSelection(final int s, final int e) {
        // Without focus the call does nothing.
        if (!focused) {
            return;
        }

        // An empty or reversed range is ignored.
        if (s >= e) {
            return;
        }

        Editable editable = getEditableText();
        // The new range is gathered with every existing bold span so merging can join it to bold
        // text beside or inside it; for example bold [2, 5) plus a selection [4, 9) becomes one
        // span [2, 9).
        CharacterStyle[]  oldStyles = editable.getSpans(0, editable.length(), StyleSpan.class);
        List<Selection> boldSelections = new ArrayList<>();
        // 需要加粗的文本
        boldSelections.add(new Selection(s, e));

        // 已经加粗的文本段
        for (CharacterStyle cs : oldStyles) {
            if (((StyleSpan) cs).getStyle() == Typeface.BOLD) {
                boldSelections.add(new Selection(editable.getSpanStart(cs), editable.getSpanEnd(cs)));
            }
        }

        boldSelections = mergeSelections(boldSelections);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(editable);
        // clearSpans drops every span on the copy, so only the merged bold ranges are set back
        // before setText replaces the content.
        spannableStringBuilder.clearSpans();
        for (Selection selection : boldSelections) {
            if (selection.isValid()) {
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), selection.getStart(),
                        selection.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // setText fires onTextChanged, which reports the new bold ranges, and moves the cursor, so
        // the range is selected again afterwards.
        setText(spannableStringBuilder);
        setSelection(s, e);
    }

    /**
     * 取消加粗，取消之前需要判断选中区间范围
     */
    public void clearBoldRange(final int s, final int e) {
        if (!focused) {
            return;
        }

        if (s >= e) {
            return;
        }

        Editable editable = getEditableText();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(editable);

        CharacterStyle[]  oldStyles = editable.getSpans(0, editable.length(), StyleSpan.class);
        List<Selection> boldSelections = new ArrayList<>();

        // 已经加粗的文本段
        for (CharacterStyle cs : oldStyles) {
            if (((StyleSpan) cs).getStyle() == Typeface.BOLD) {
                boldSelections.add(new Selection(editable.getSpanStart(cs), editable.getSpanEnd(cs)));
            }
        }

        spannableStringBuilder.clearSpans();
        // Bold ranges are merged first so the cut applies to whole runs; for example bold [2, 10)
        // with s = 4 and e = 6 leaves [2, 4) and [6, 10).
        boldSelections = mergeSelections(boldSelections);
        boldSelections = excludeRange(boldSelections, s, e);
        for (Selection selection : boldSelections) {
            if (selection.isValid()) {
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), selection.getStart(),
                        selection.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        setText(spannableStringBuilder);
        setSelection(s, e);
    }

    /**
     * Removes only bold StyleSpans, over the whole text whatever the selection, then calls
     * setText; the old selection is restored only while focused.
     */
    public void clearBold() {
        int s = getSelectionStart();
        int e = getSelectionEnd();

        Editable editable = getEditableText();
        SpannableStringBuilder builder = new SpannableStringBuilder(editable);

        StyleSpan[] spans = builder.getSpans(0, editable.length(), StyleSpan.class);
        for (StyleSpan span : spans) {
            if (span.getStyle() == Typeface.BOLD) {
                builder.removeSpan(span);
            }
        }
        setText(builder);
        if (focused) {
            setSelection(s, e);
        }
    }

    /**
     * 光标切割已经加粗文本段落
     */
    public void splitBoldAtCursor() {
        // Each bold StyleSpan that strictly contains the cursor is removed and re-added as two bold
        // halves. For example, a span [2, 8) with the cursor at 5 becomes [2, 5) and [5, 8).
        // Because both are exclusive at their ends, text typed at 5 is not bold.
        int s = getSelectionStart();

        Editable editable = getEditableText();
        CharacterStyle[]  oldStyles = editable.getSpans(0, editable.length(), StyleSpan.class);

        SpannableStringBuilder builder = new SpannableStringBuilder(editable);
        for (CharacterStyle cs : oldStyles) {
            if (((StyleSpan) cs).getStyle() == Typeface.BOLD &&
                    (s > editable.getSpanStart(cs)) && (s < editable.getSpanEnd(cs))) {
                builder.removeSpan(cs);
                // Positions are read from editable, where cs is still attached, because it has
                // just been removed from builder.
                builder.setSpan(new StyleSpan(Typeface.BOLD), editable.getSpanStart(cs), s, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), s, editable.getSpanEnd(cs), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        setText(builder);

        setSelection(s);
    }

    /**
     *  在selections中排除(s, e)区间
     */
    private List<Selection> excludeRange(List<Selection> selections, int s, int e) {
        if (selections == null) {
            return new ArrayList<>();
        }
        if (s >= e) {
            return selections;
        }

        // A range wholly before s or from e on is kept; a range crossing s keeps [start, s), plus
        // [e, end) when it reaches past e; a range lying inside [s, e] matches no branch and is
        // dropped.
        List<Selection> result = new ArrayList<>();
        for (Selection selection : selections) {
            if (selection.getStart() >= e) {
                result.add(selection);
                continue;
            }

            if (selection.getEnd() <= s) {
                result.add(selection);
                continue;
            }

            // [selection.start, s) && (e, selection.end]
            if ((selection.getStart() < s) && (selection.getEnd() > s)) {
                result.add(new Selection(selection.getStart(), s));
                if (e < selection.getEnd()) {
                    result.add(new Selection(e, selection.getEnd()));
                }
                continue;
            }

            // Reached only when the range starts at or after s; for example [5, 10) with s = 3 and
            // e = 7 leaves [7, 10).
            if ((selection.getStart() < e) && (selection.getEnd() > e)) {
                result.add(new Selection(e, selection.getEnd()));
                if (s > selection.getStart()) {
                    result.add(new Selection(selection.getStart(), s));
                }
                continue;
            }
        }

        return result;
    }

    private static int compareByStart(Selection s1, Selection s2) {
        // Orders by start ascending; for non-negative text offsets the difference cannot overflow.
        return s1.getStart() - s2.getStart();
    }

    /**
     * 将已经加粗的文字区间合并，[1, 5) [4, 5) [6, 9) 退化成 [1, 5) [6, 9)
     * 注意：并没有检查是否越出输入的总长度
     *
     * @param selections 选中区间，
     * @return 合并后的选中区间
     */
    private List<Selection> mergeSelections(List<Selection> selections) {
        if (selections == null) {
            return new ArrayList<>();
        }
        // A list of zero or one element is returned as given, without a copy.
        if (selections.size() <= 1) {
            return selections;
        }

        List<Selection> newSelections;
        // The sort runs in place, so the caller's list is reordered.
        Collections.sort(selections, (o1, o2) -> {
            // 升序排列
            return compareByStart(o1, o2);
        });
        newSelections = new LinkedList<>();

        // 不考虑start，合并的selection都会去取begin的值
        int begin = selections.get(0).getStart();
        int end = selections.get(0).getEnd();
        // A range starting at or before the current end joins the run, so touching ranges merge
        // too: [1, 5) and [5, 8) become [1, 8), while the gap between [1, 5) and [6, 9) closes the
        // first run.
        for (Selection selection : selections) {
            // 右边界为左闭合区间，所以等于也要去较大者
            if (selection.getStart() <= end) {
                // 选取最大右边界
                end = Math.max(end, selection.getEnd());
            } else { // 右边界在左边界外，起始位置重置
                newSelections.add(new Selection(begin, end));
                begin = selection.getStart();
                end = selection.getEnd();
            }
        }
        // 末尾的区间
        newSelections.add(new Selection(begin, end));

        return newSelections;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 获取字体的style span，给用户这部分的区间范围
        if (textObserver != null) {
            // Works on a copy, so the editor text and its spans stay unchanged; only the observer
            // sees the merged ranges.
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            StyleSpan[] styleSpans = builder.getSpans(0, builder.length(), StyleSpan.class);
            List<Selection> boldSelections = new ArrayList<>();
            for (StyleSpan s : styleSpans) {
                if (s.getStyle() == Typeface.BOLD) {
                    boldSelections.add(new Selection(builder.getSpanStart(s), builder.getSpanEnd(s)));
                }
            }
            // Offsets were read before clearSpans, so the collected ranges still match the
            // span-free copy.
            builder.clearSpans();

            // 给文本加粗
            SpannableString spannableString = new SpannableString(builder);
            boldSelections = mergeSelections(boldSelections);
            for (Selection selection : boldSelections) {
                if (selection.isValid()) {
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), selection.getStart(),
                            selection.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Fires for every text change, both typing and each setText done by the bold methods.
            textObserver.onTextChanged(spannableString);
        }
    }

    public void setSelectionObserver(SelectionObserver observer) {
        selectionObserver = observer;
    }

    public void setFocusObserver(FocusObserver focusObserver) {
        this.focusObserver = focusObserver;
    }

    public void setKeyObserver(KeyObserver observer) {
        keyObserver = observer;
    }

    public void setInputObserver(InputObserver inputObserver) {
        this.inputObserver = inputObserver;
    }

    public void setTextObserver(TextObserver textObserver) {
        this.textObserver = textObserver;
    }

    public boolean isSelectionBold() {
        int s = getSelectionStart();
        int e = getSelectionEnd();

        Editable editable = getEditableText();
        CharacterStyle[]  styles = editable.getSpans(0, editable.length(), StyleSpan.class);

        // With a range selected only its start is tested: it counts as bold when a bold span
        // covers the first selected character, even if later characters are plain.
        if (s < e) {
            // 选中
            for (CharacterStyle cs : styles) {
                if (((StyleSpan) cs).getStyle() == Typeface.BOLD &&
                        (s >= editable.getSpanStart(cs)) && (s < editable.getSpanEnd(cs))) {
                    return true;
                }
            }
        } else {
            // 光标
            for (CharacterStyle cs : styles) {
                //  位于起点加粗内的光标，判断为加粗
                if (((StyleSpan) cs).getStyle() == Typeface.BOLD &&
                        s == 0 && editable.getSpanStart(cs) == s ) {
                    // At offset 0 no character precedes the cursor, so a bold span starting there
                    // counts.
                    return true;
                }
                // Elsewhere the cursor is bold when the character before it is, that is spanStart
                // < s <= spanEnd: for a span [2, 5) a cursor at 5 is bold and one at 2 is not.
                if (((StyleSpan) cs).getStyle() == Typeface.BOLD &&
                        (s > editable.getSpanStart(cs)) && (s <= editable.getSpanEnd(cs))) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The flag and the observer change only on a real transition, so a repeated call with the
        // same value notifies nobody; boldSelection and clearBoldRange read this flag.
        if (this.focused != focused) {
            this.focused = focused;
            if (focusObserver != null) {
                focusObserver.onFocusChanged(focused);
            }
        }
        if (focused) {
            Log.e("hasFocus", "获得焦点");
        }else {
            Log.e("hasFocus", "失去焦点");
        }
    }

    public boolean isTextEmpty() {
        // True for null or zero-length text.
        return TextUtils.isEmpty(getText());
    }

    /**
     * 设置获取焦点时是否显示软键盘
     */
    public void setSoftInputEnable(boolean enable){
        // From API 21 the method is called directly; below that it is looked up by reflection, and
        // any failure is printed and otherwise ignored, leaving the keyboard behaviour unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setShowSoftInputOnFocus(enable);
        } else {
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(this, enable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 光标事件监听
     */
    public interface SelectionObserver {
        /**
         * 选择文本或者移动光标时触发
         */
        void onSelectionChanged(int selStart, int selEnd);
    }

    /**
     * 焦点事件监听
     */
    public interface FocusObserver {

        /**
         * 焦点改变
         */
        void onFocusChanged(boolean hasFocus);
    }


    /**
     * 键盘事件监听
     */
    public interface KeyObserver {
        /**
         * 回车键
         */
        void onEnterKey();

        /**
         * 删除键
         */
        void onDeleteKey();
    }

    /**
     * 输入事件
     */
    public interface InputObserver {
        /**
         * 输入字段
         */
        CharSequence onInput(CharSequence text);
    }

    /**
     * Receives a copy holding only the merged bold spans, built in onTextChanged.
     */
    public interface TextObserver {
        /**
         * 文本内容发生变化
         */
        void onTextChanged(SpannableString spannableString);
    }
}
