/*
 * Colors every case-insensitive occurrence of a search keyword in a string. A lazily created
 * singleton reads the highlight color once from resources. getExpressionString quotes the keyword
 * into a literal pattern and hands a new SpannableString to dealExpression, which walks the
 * matches and attaches a foreground-color span to each.
 */
package com.welnenex.cloudsport.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.welnenex.cloudsport.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索的关键字设置颜色
 */
public class SearchConversionUtil {
    private final String TAG = SearchConversionUtil.class.getSimpleName();
    private final int green;

    private SearchConversionUtil(Context context) {
        Resources res = context.getResources();
        green = res.getColor(R.color.tempchat_green);
    }

    private static SearchConversionUtil mSearchConversionUtil;

    /**
     * Only the first call's Context is used; later calls return that same instance whatever
     * context they pass.
     */
    public static SearchConversionUtil getInstace(Context context) {
        if (mSearchConversionUtil == null) {
            mSearchConversionUtil = new SearchConversionUtil(context);
        }
        return mSearchConversionUtil;
    }

    /**
     * 将带关键字的字符串转换为SpannableString
     *
     * @param allStr
     *            传入的字符串
     * @param str
     *            搜索的关键字
     * @return 关键字着色后的字符串，参数为空时返回null
     */
    public SpannableString getExpressionString(String allStr, String str) {
        SpannableString spannableString = null;
        Log.d(TAG, "getExpressionString=="+allStr+"|"+str);
        // A null text, null keyword or empty keyword returns null with no spans, which also avoids
        // an empty pattern matching at every position.
        if (allStr != null && str != null && str.length() != 0 ) {
            spannableString = new SpannableString(allStr);
            String zhengze = Pattern.quote(str);
            try {
                // The keyword is quoted before compiling, so characters like '.' or '(' match literally.
                Pattern pattern = Pattern.compile(zhengze,
                        Pattern.CASE_INSENSITIVE);
                dealExpression(spannableString, pattern, 0);
            } catch (Exception e) {
                Log.e("dealExpression", e.getMessage());
            }
        }
        return spannableString;
    }

    /**
     * 添加关键词颜色
     *
     * @param spannableString
     *            要着色的字符串
     * @param patten
     *            关键字的匹配规则
     * @param start
     *            开始查找的位置
     * @throws Exception
     */
    private void dealExpression(SpannableString spannableString, Pattern patten,
                                int start) throws Exception {
        Matcher matcher = patten.matcher(spannableString);
            while (matcher.find()) {
                String key = matcher.group();
                // Matches before start are skipped here.
                if (matcher.start() < start) {
                    continue;
                }
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                        green );
                // end equals matcher.end(); for text "Run to run" and keyword "run", spans cover
                // [0,3) and [7,10).
                int end = matcher.start() + key.length();
                // INCLUSIVE_EXCLUSIVE makes text later inserted at the span's start take the
                // color, but not text inserted at its end.
                spannableString.setSpan(foregroundColorSpan, matcher.start(), end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Each match is colored in turn; the loop continues from that match's end.
                if (end < spannableString.length()) {
                    // 如果整个字符串还未验证完，则继续。。
                    continue;
                }
                // Reached only when a match ends at the last character, where no further match
                // could follow anyway.
                break;
        }
    }


}
