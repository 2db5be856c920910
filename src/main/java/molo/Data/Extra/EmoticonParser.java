/*
 * Converts message text into Spannables in which each backtick followed by five digits becomes an
 * image span, optionally highlighting a keyword in the plain stretches between tags. Each parse
 * method drops everything up to and including the first tab, then scans the tags from left to
 * right. It copies the text between tags and hands each tag's digits to createEmoticonSpan. After
 * 105 tags, further tags are dropped from the output entirely. createEmoticonSpan looks a code up
 * either as a fixed drawable or in the sticker model's thumbnail list, and wraps it in an
 * EmoticonSpan whose underlying text is the padded tag again.
 */
package molo.Data.Extra;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import molo.molo.OfflineService;
import molo.molo.R;

public final class EmoticonParser
{
    // 效果类型：背景效果
    public static int STYLE_BACKGROUND = 0x0;
    // 效果类型：字体效果
    public static int STYLE_FOREGROUND = 0x1;
    
    public static final byte[] TAG_1 =
    { 0, 1 };
    /**
     * createEmoticonSpan puts this array on every EmoticonSpan it builds, and emoticonTag only
     * checks that it is non-null.
     */
    public static final byte[] TAG_2 =
    { 0, 2 };
    public static final byte[] TAG_3 =
    { 0, 3 };
    public static final byte[] TAG_4 =
    { 0, 4 };
    public static final byte[] TAG_5 =
    { 0, 5 };
    public static final byte[] TAG_6 =
    { 0, 6 };
    public static final byte[] TAG_7 =
    { 0, 7 };
    public static final byte[] TAG_8 =
    { 0, 8 };

    /**
     * 将原内容中的标签分隔成字符串(String类型) 和 表情图标(SpannableString类型对象) 的集合 <br/>
     * 
     * 用`加上5位数数字来识别表情，最多转换105个表情<br/>
     * 
     * @param context
     *            程序的上下文对象
     * @param messageBody
     *            要转换的文本内容，只处理第一个制表符之后的部分
     * @return 包含文字与表情图标的Spannable对象
     */
    public static Spannable parseEmoticons(Context context, String messageBody)
    {
        // indexOf returns -1 when there is no tab, so the +1 makes the start 0 and the whole body
        // is kept; for "a\tb`00003", parsing starts at "b".
        messageBody = messageBody.substring(messageBody.indexOf("\t") + 1, messageBody.length());
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        int emoticonStartIndex = 0;
        int count = 0;
        // The pattern needs exactly five digits after the backtick; in "`123456" the first five
        // digits form the tag and "6" stays as text.
        Matcher matcher = Pattern.compile("`[\\d]{5}", Pattern.CASE_INSENSITIVE).matcher(messageBody);
        while (matcher.find())
        {
            int tempIndex = matcher.start();
            int index = matcher.end();
            // Skips the append when two tags are adjacent, so no empty segment is added.
            if (tempIndex > emoticonStartIndex)
            {
                spannable.append(messageBody.substring(emoticonStartIndex, tempIndex));
            }
            // The cursor moves past the tag even when it is not converted, so tags beyond the
            // 105th vanish instead of staying as text.
            emoticonStartIndex = index;
            if (count < 105)
            {
                // Starting at tempIndex + 1 drops the backtick and passes only the five digits.
                spannable.append(createEmoticonSpan(context, messageBody.substring(tempIndex + 1, index)));
            }
            count++;
        }
        // Appends the tail after the last tag, or the whole body when no tag matched.
        spannable.append(messageBody.substring(emoticonStartIndex, messageBody.length()));
        return spannable;
    }
    
    /**
     * Same parse as parseEmoticons, but the 105-tag budget starts reduced by the tags found in
     * searchKey: with 100 tags in searchKey, only the first 5 tags in the body become spans.
     * searchKey itself is not cut at a tab.
     */
    public static Spannable parseEmoticonsCounted(Context context, String searchKey, String messageBody)
    {
    	int emoticonStartIndex = 0;
        int count = 0;
        Pattern pass = Pattern.compile("`[\\d]{5}", Pattern.CASE_INSENSITIVE);
        // searchKey中已有的表情也计入105个的上限
        Matcher matcher_k = pass.matcher(searchKey);
        while (matcher_k.find())
        {
        	count++;
        }
        
        messageBody = messageBody.substring(messageBody.indexOf("\t") + 1, messageBody.length());
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        
        Matcher matcher = pass.matcher(messageBody);
        while (matcher.find())
        {
            int tempIndex = matcher.start();
            int index = matcher.end();
            if (tempIndex > emoticonStartIndex)
            {
                spannable.append(messageBody.substring(emoticonStartIndex, tempIndex));
            }
            emoticonStartIndex = index;
            if (count < 105)
            {
                spannable.append(createEmoticonSpan(context, messageBody.substring(tempIndex + 1, index)));
            }
            count++;
        }
        spannable.append(messageBody.substring(emoticonStartIndex, messageBody.length()));
        return spannable;
    }

    /**
     * 将原内容中的标签分隔成字符串(String类型) 和 表情图标(SpannableString类型对象) 的集合<br/>
     * keyString为要被高亮显示在messageBody中的关键字
     * 
     * 用`加上5位数数字来识别表情，最多转换105个表情<br/>
     * 
     * @param context
     *            程序的上下文对象
     * @param messageBody
     *            要转换的文本内容
     * @param keyString
     *            高亮显示的字符
     * @return 包含高亮文字与表情图标的Spannable对象
     */
    public static Spannable parseEmoticonsWithKeyword(Context context, String messageBody, String keyString)
    {
        messageBody = messageBody.substring(messageBody.indexOf("\t") + 1, messageBody.length());
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        int emoticonStartIndex = 0;
        int count = 0;
        Pattern pass = Pattern.compile("`[\\d]{5}", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pass.matcher(messageBody);
        while (matcher.find())
        {
            int tempIndex = matcher.start();
            int index = matcher.end();
            if (tempIndex > emoticonStartIndex)
            {
                String temp = messageBody.substring(emoticonStartIndex, tempIndex);
                // Only text between tags is highlighted, so a keyword never matches inside or
                // across an emoticon tag.
                Spannable tempSpan = highlightText(temp, keyString);
                spannable.append(tempSpan);
            }
            emoticonStartIndex = index;
            if (count < 105)
            {
                spannable.append(createEmoticonSpan(context, messageBody.substring(tempIndex + 1, index)));
            }
            count++;
        }
        String temp = messageBody.substring(emoticonStartIndex, messageBody.length());
        // The tail is highlighted too, which covers bodies with no tags at all.
        Spannable tempSpan = highlightText(temp, keyString);
        spannable.append(tempSpan);
        return spannable;
    }

    /**
     * 将原内容中的标签分隔成字符串(String类型) 和 表情图标(SpannableString类型对象) 的集合<br/>
     * keyString为要被高亮显示在messageBody中的关键字<br/>
     * 可设置不同效果的高亮并返回包含高亮效果与表情图标的字符串<br/>
     * 
     * 用`加上5位数数字来识别表情，最多转换105个表情<br/>
     * 
     * @param context
     *            程序的上下文对象
     * @param messageBody
     *            要转换的文本内容
     * @param keyString
     *            高亮显示的字符
     * @param highlightStyle
     *            高亮显示的类型
     * @param colorHex
     *            高亮显示的颜色的十六进制字符串
     * @return 包含高亮文字与表情图标的Spannable对象
     */
    public static Spannable parseEmoticonsHighlighted(Context context, String messageBody, String keyString,
            int highlightStyle, String colorHex)
    {
        messageBody = messageBody.substring(messageBody.indexOf("\t") + 1, messageBody.length());
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        int emoticonStartIndex = 0;
        int count = 0;
        Matcher matcher = Pattern.compile("`[\\d]{5}", Pattern.CASE_INSENSITIVE).matcher(messageBody);
        while (matcher.find())
        {
            int tempIndex = matcher.start();
            int index = matcher.end();
            if (tempIndex > emoticonStartIndex)
            {
                String temp = messageBody.substring(emoticonStartIndex, tempIndex);
                // Style and colour are passed through for every segment; colorHex must be a string
                // Color.parseColor accepts, and it is parsed only when a keyword match exists.
                Spannable tempSpan = highlightStyled(temp, keyString, highlightStyle, colorHex);
                spannable.append(tempSpan);
            }
            emoticonStartIndex = index;
            if (count < 105)
            {
                spannable.append(createEmoticonSpan(context, messageBody.substring(tempIndex + 1, index)));
            }
            count++;
        }
        String temp = messageBody.substring(emoticonStartIndex, messageBody.length());
        Spannable tempSpan = highlightStyled(temp, keyString, highlightStyle, colorHex);
        spannable.append(tempSpan);
        return spannable;
    }

    /**
     * 高亮显示字符串中的目标字符
     * 
     * @param content
     *            原内容
     * @param keyString
     *            目标字符
     * @return 带高亮效果的Spannable对象
     */
    private static Spannable highlightText(String content, String keyString)
    {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // An empty keyword returns the content unhighlighted; keyString must not be null, since
        // equals is called on it.
        if (keyString.equals(""))
        {
            spannable.append(content);
        }
        else
        {
            int emoticonStartIndex = 0;
            // Pattern.quote makes regex characters in the keyword literal, and the trailing +
            // merges back-to-back repeats into one span: keyword "ab" in "xababy" yields a single
            // highlighted "abab".
            Matcher matcher = Pattern.compile("(" + Pattern.quote(keyString) + ")+",
                    Pattern.CASE_INSENSITIVE).matcher(content);
            while (matcher.find())
            {
                int tempIndex = matcher.start();
                int index = matcher.end();
                if (tempIndex > emoticonStartIndex)
                {
                    spannable.append(content.substring(emoticonStartIndex, tempIndex));
                }
                emoticonStartIndex = index;
                SpannableString temp = new SpannableString(content.substring(tempIndex, index));
                // The fixed background colour covers the whole matched run;
                // SPAN_INCLUSIVE_INCLUSIVE lets the span grow over text inserted at either edge.
                temp.setSpan(new BackgroundColorSpan(Color.parseColor("#fd9650")), 0, index - tempIndex,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannable.append(temp);
            }
            spannable.append(content.substring(emoticonStartIndex, content.length()));
        }
        return spannable;
    }

    /**
     * 根据传入的colorHex高亮显示传入的含有目标字符的字符串
     * 
     * @param content
     *            原内容
     * @param keyString
     *            目标字符
     * @param highlightStyle
     *            高亮显示类型
     * @param colorHex
     *            用来显示高亮效果的颜色的十六进制字符串
     * @return 带高亮效果的Spannable对象
     */
    private static Spannable highlightStyled(String content, String keyString, int highlightStyle, String colorHex)
    {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        if (keyString.equals(""))
        {
            spannable.append(content);
        }
        else
        {
            int emoticonStartIndex = 0;
            Matcher matcher = Pattern.compile("(" + Pattern.quote(keyString) + ")+",
                    Pattern.CASE_INSENSITIVE).matcher(content);
            while (matcher.find())
            {
                int tempIndex = matcher.start();
                int index = matcher.end();
                if (tempIndex > emoticonStartIndex)
                {
                    spannable.append(content.substring(emoticonStartIndex, tempIndex));
                }
                emoticonStartIndex = index;
                SpannableString temp = new SpannableString(content.substring(tempIndex, index));
                // Same splitting as highlightText; only the span type and the colour differ.
                if (highlightStyle == STYLE_BACKGROUND)
                {
                    temp.setSpan(new BackgroundColorSpan(Color.parseColor(colorHex)), 0, index - tempIndex,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                else
                {
                    temp.setSpan(new ForegroundColorSpan(Color.parseColor(colorHex)), 0, index - tempIndex,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                spannable.append(temp);
            }
            spannable.append(content.substring(emoticonStartIndex, content.length()));
        }
        return spannable;
    }

    /**
     * 将输入的表情字串转换成SpannableString对象 <br/>
     * 
     * 用`加上5位数数字来识别表情<br/>
     * 
     * @param context
     *            程序的上下文对象
     * @param inputText
     *            要转换的5位数字串
     * @return 转换成功则返回带表情图标的SpannableString对象；没有对应图标时返回原标签；输入无效时返回 ""
     */
    private static SpannableString createEmoticonSpan(Context context, String inputText)
    {
        SpannableString span;
        // Any input that is not exactly five characters yields an empty span, so the tag
        // disappears from the output.
        if (inputText == null || inputText.length() != 5)
        {
            span = new SpannableString("");
        }
        else
        {
            try
            {
                // Any exception in this block, from parsing or from the drawable lookups, turns
                // into an empty span through the catch below.
                int emoticon = Integer.valueOf(inputText);
                // Codes of 100 and above are never converted: "00123" gives 123 / 100 = 1, so the
                // literal "`00123" is kept, and only 00000 to 00099 can become images.
                if (emoticon / 100 > 0)
                {
                    span = new SpannableString("`" + inputText);
                }
                else
                {
                    Drawable drawable;
                    EmoticonSpan emoticonSpan;
                    // Code 99 uses a fixed resource drawable sized to 35/720 of the screen width,
                    // for example 35 px square on a 720 px wide display.
                    if (emoticon == 99)
                    {
                        drawable = context.getResources().getDrawable(R.drawable.e_voicecall_99);
                        drawable.setBounds(0, 0, OfflineService.displayMetrics.widthPixels * 35 / 720,
                                OfflineService.displayMetrics.widthPixels * 35 / 720);
                        emoticonSpan = new EmoticonSpan(drawable);
                        emoticonSpan.tag = TAG_2;
                        emoticonSpan.code = inputText;
                        // The span's text is the re-padded tag, so toString of the result still
                        // holds "`00099" where the image shows; toPlainText relies on this.
                        span = new SpannableString(emoticonTag(emoticonSpan));
                        span.setSpan(emoticonSpan, 0, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    else if (emoticon < OfflineService.getDataModel().stickerModel.thumbnailDrawables.size())
                    {
                        drawable = (Drawable) OfflineService.getDataModel().stickerModel.thumbnailDrawables.get(emoticon);
                        if (drawable != null)
                        {
                            // setBounds changes the drawable stored in the thumbnail list itself,
                            // so every span using that sticker shares these bounds of 50/720 of
                            // the screen width, for example 100 px on a 1440 px display.
                            drawable.setBounds(0, 0, OfflineService.displayMetrics.widthPixels * 50 / 720,
                                    OfflineService.displayMetrics.widthPixels * 50 / 720);
                            emoticonSpan = new EmoticonSpan(drawable);
                            emoticonSpan.tag = TAG_2;
                            emoticonSpan.code = inputText;
                            span = new SpannableString(emoticonTag(emoticonSpan));
                            span.setSpan(emoticonSpan, 0, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        else
                        {
                            span = new SpannableString("`" + inputText);
                        }
                    }
                    else
                    {
                        span = new SpannableString("`" + inputText);
                    }
                }
            } catch (Exception e)
            {
                span = new SpannableString("");
            }
        }
        return span;
    }

    /**
     * 取Spannable的文本内容，表情图标以其标签字串表示
     * 
     * @return 表情图标转换后的字串
     */
    public static String toPlainText(Spannable editableText)
    {
        // No conversion is needed: each EmoticonSpan sits over its own tag text, so toString
        // already yields the tags.
        return editableText.toString();
    }

    /**
     * 规格化传入的串，小于5位补0 如:5应转换成00005
     * 
     * @param code
     *            原串
     * @return 转换后的串。超过5位时返回00001
     */
    public static String padEmoticonCode(String code)
    {
        // The round trip through Integer drops leading zeros and throws NumberFormatException on
        // non-numeric input: "007" becomes "7" and then "00007".
        String temp = String.valueOf(Integer.valueOf(code) + 0);
        int length = temp.length();
        // A result longer than five characters, such as "123456", is replaced by "00001".
        if (length > 0 && length <= 5)
        {
            int diff = 5 - length;
            for (int i = 0; i < diff; i++)
            {
                temp = "0" + temp;
            }
        }
        else
        {
            temp = "00001";
        }
        return temp;
    }

    /**
     * 取含有前缀的串
     * 
     * @return 以`开头的5位表情标签 eg.`00001，tag或code为空时返回 ""
     */
    private static String emoticonTag(EmoticonSpan span)
    {
        String text = "";
        // createEmoticonSpan sets both fields before calling this, so its calls always get a
        // padded tag back.
        if (span.tag != null && span.code != null)
        {
            text = "`" + padEmoticonCode(span.code);
        }
        return text;
    }
}
