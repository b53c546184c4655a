/*
 * Builds styled text in two ways. Static getColorString overloads color every regex match in a
 * string and can make those matches clickable. An instance accumulates colored or clickable
 * segments through chained append calls, and finish() then returns the result. The builder field
 * is the only state, and it is shared by every append on one instance.
 */
package com.taldanor.afs.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextUtil {

    /**
     * Stays null until the first append, so finish() returns null if append was never called.
     */
    private SpannableStringBuilder builder=null;

    /**
     * 快速对字符串中关键字进行染色
     *
     * @param content 需要染色的字符串
     * @param prefix  正则表达式
     * @param color   颜色
     * @return CharSequence
     */
    public static CharSequence getColorString(String content, String prefix, int color) {
        // Delegates with no listener, so matches are colored but not clickable.
        return getColorString(content, prefix, color, null);
    }

    /**
     * 快速对字符串中关键字进行点击染色
     *
     * @param content  需要染色的字符串
     * @param prefix   正则表达式
     * @param color    颜色
     * @param listener 点击事件
     * @return CharSequence
     */
    public static CharSequence getColorString(String content, String prefix, int color, final View.OnClickListener listener) {
        SpannableString s = new SpannableString(content);
        // The prefix is a regex, so "\\d+" over "a12b3" colors "12" and "3".
        Pattern p = Pattern.compile(prefix);
        Matcher m = p.matcher(s);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            s.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (listener != null) {
                // A ClickableSpan only receives taps when the TextView has a movement method such
                // as LinkMovementMethod.
                s.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Replaces the default link styling so clickable text keeps the chosen
                        // color and has no underline.
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return s;
    }

    /**
     * 快速对字符串中关键字进行多组染色
     *
     * @param content   需要染色的字符串
     * @param prefixes  正则表达式
     * @param colors    颜色
     * @return CharSequence
     */
    public static CharSequence getColorString(String content, List<String> prefixes, final Map<String, Integer> colors) {
        // Delegates with no listener map, so matches are colored only.
        return getColorString(content, prefixes, colors,  null);
    }

    /**
     * 快速对字符串中关键字进行多组点击染色
     *
     * @param content   需要染色的字符串
     * @param prefixes  正则表达式
     * @param colors    颜色色组
     * @param listeners 点击事件组
     * @return CharSequence
     */
    public static CharSequence getColorString(String content, List<String> prefixes, final Map<String, Integer> colors, Map<String, View.OnClickListener> listeners) {
        SpannableString s = new SpannableString(content);
        // Each regex runs against the same original text in list order, so matches from different
        // regexes can overlap and carry several spans.
        for (int i = 0; i < prefixes.size(); i++) {
            final String prefix = prefixes.get(i);

            Pattern p = Pattern.compile(prefix);
            Matcher m = p.matcher(s);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                // The colors map must hold an Integer for every regex that matches, because a
                // missing key unboxes null and throws NullPointerException.
                s.setSpan(new ForegroundColorSpan(colors.get(prefix)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (listeners != null) {
                    // Listeners are keyed by the regex string, and a regex without a listener gets
                    // color only.
                    final View.OnClickListener listener = listeners.get(prefix);
                    if (listener != null)
                        s.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                listener.onClick(widget);
                            }
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // The color is looked up from the map each time the span is drawn.
                                ds.setColor(colors.get(prefix));
                                ds.setUnderlineText(false);
                            }
                        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return s;
    }




    /**
     * 字符串连接器示例：方式一：
     * RichTextUtil btb = new RichTextUtil() ;
     * SpannableStringBuilder b = btb
     * .append("打卡")
     * .append("成功",Color.RED,null)
     * .finish();
     * 方式二，直接调用核心方法.append(String msg, int color, View.OnClickListener listener);
     *
     * @param msg      需要连接的字符串
     * @param color    颜色
     * @param listener 点击事件
     * @return 如果msg为空或null，则返回null；否则连接后的字符串
     */
    public RichTextUtil append(String msg, int color, final View.OnClickListener listener) {
        // TextUtils.isEmpty is true for null or zero length, so the builder is created or replaced
        // only while nothing has been appended.
        if (TextUtils.isEmpty(this.builder)) this.builder = new SpannableStringBuilder();
        // Returns null rather than this, so a chained call after an empty message ends the chain.
        if (TextUtils.isEmpty(msg)) return null;
        // -1 means no color. Because -1 is also 0xFFFFFFFF, opaque white cannot be applied through
        // this method.
        if (color == -1) {
            builder.append(msg);
        } else {
            SpannableString spannableString = new SpannableString(msg);
            // The color span covers the whole message, from 0 to msg.length().
            spannableString.setSpan(new ForegroundColorSpan(color), 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (listener != null) {
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onClick(widget);
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }
                }, 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Appending a SpannableString carries its spans into the builder at the appended
            // position.
            builder.append(spannableString);
        }
        // Returning this allows calls such as append("a").append("b", color).
        return this;
    }

    /**
     * @param msg 需要连接的字符串
     * @return 不设颜色
     */
    public RichTextUtil append(String msg) {
        return  append(msg, -1, null);
    }

    /**
     * @param msg   需要连接的字符串
     * @param color 颜色
     * @return 无点击事件
     */
    public RichTextUtil append(String msg, int color) {
        return  append(msg, color, null);
    }

    /**
     * @return 所有字符的连接结果
     */
    public SpannableStringBuilder finish() {
        // Returns the live builder, not a copy, so later appends on this instance change the
        // returned text.
        return builder;
    }
}
