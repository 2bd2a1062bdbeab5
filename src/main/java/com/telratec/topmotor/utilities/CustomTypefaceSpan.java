/*
 * Applies one asset font to a span's text in both measuring and drawing. Typeface objects are
 * shared through a static cache of up to 12 entries keyed by font name, so repeated spans of one
 * font load the asset once.
 */
package com.telratec.topmotor.utilities;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;

/**
 * Span that draws text with a font shipped in the assets, as "fonts/<name>.ttf".
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {

    /**
     * Once a thirteenth font name is added, the least recently used entry is evicted and would be
     * loaded again on next use.
     */
    private static LruCache<String, Typeface> typefaceCache = new LruCache<String, Typeface>(12);

    private Typeface typeface;

    public CustomTypefaceSpan(Context context, String typefaceName) {
        typeface = typefaceCache.get(typefaceName);

        if (typeface == null) {
            // The name "condensed" loads "fonts/condensed.ttf" from the app's assets.
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(),
                    String.format("fonts/%s.ttf", typefaceName));

            typefaceCache.put(typefaceName, typeface);
        }
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
        // Measuring and drawing set the same typeface and subpixel flag, so the width measured for
        // layout matches the text drawn.
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
