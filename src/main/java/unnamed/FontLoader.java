/*
 * Loads typefaces for a list of font requests and caches each success under a key built from the
 * requests. loadFontSync checks the cache and fetches font files through p70. It then reduces the
 * fetch status and the per-file codes to one result code, builds a Typeface from the fetched
 * files, and stores it under the key. A single-thread executor, a lock and a shared holder are
 * also set up here as statics.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {
    public static final TypefaceCache typefaceCache = new TypefaceCache(16);
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final SharedStateHolder sharedState;

    static {
        // With zero core threads, at most one worker and an unbounded queue, tasks run one at a
        // time in submission order, and the worker exits after 10 seconds idle.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(
                0,
                1,
                10000L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque(),
                new NamedThreadFactory()
        );
        pool.allowCoreThreadTimeOut(true);
        lock = new Object();
        sharedState = new SharedStateHolder(0);
        executor = pool;
    }

    /**
     * Joins each request's fontId plus the suffix -0, separated by semicolons; ids a and b give
     * a-0;b-0.
     */
    public static String createCacheKey(List fontInfos) {
        StringBuilder keyBuilder = new StringBuilder();
        for (int i = 0; i < fontInfos.size(); i = (i + 1)) {
            q70 fontInfo = (q70) fontInfos.get(i);
            keyBuilder.append(fontInfo.fontId);
            keyBuilder.append("-0");
            if (i < fontInfos.size() - 1) {
                keyBuilder.append(";");
            }
        }
        return keyBuilder.toString();
    }

    public static FontLoadResult loadFontSync(String cacheKey, Context context, List fontInfos) {
        Typeface typeface;
        TypefaceCache cache = FontLoader.typefaceCache;
        Tracer.begin("getFontSync");
        try {
            Typeface cachedTypeface = (Typeface) cache.get(cacheKey);
            // A cache hit returns at once and skips the fetch; the outer finally still closes the
            // getFontSync trace section.
            if (cachedTypeface != null) {
                return new FontLoadResult(cachedTypeface);
            }
            FetchResult fetchResult;
            try {
                fetchResult = p70.fetchFonts(context, fontInfos);
            } catch (PackageManager.NameNotFoundException e) {
                // A PackageManager.NameNotFoundException from the fetch maps to code -1.
                return new FontLoadResult(-1);
            }
            List androidFontInfos = (List) fetchResult.fonts;
            int resultCode = fetchResult.statusCode;
            // Reduce the fetch status and the per-font result codes to a single code; 0 means success.
            if (resultCode == 0) {
                // Only the first fetched entry is checked. Null or empty gives 1. Otherwise the
                // first nonzero per-file code wins, with negative codes becoming -3, so codes [0,
                // 2, -1] yield 2 and [0, -4] yield -3.
                FontFileInfo[] fontInfo = (FontFileInfo[]) androidFontInfos.get(0);
                if (fontInfo == null || fontInfo.length == 0) {
                    resultCode = 1;
                } else {
                    int i = 0;
                    while (true) {
                        if (i < fontInfo.length) {
                            if (fontInfo[i].code != 0) {
                                if (fontInfo[i].code < 0) {
                                    resultCode = -3;
                                } else {
                                    resultCode = fontInfo[i].code;
                                }
                                break;
                            } else {
                                i++;
                            }
                        } else {
                            resultCode = 0;
                            break;
                        }
                    }
                }
            } else {
                // A fetch status of 1 becomes -2; any other nonzero status becomes -3.
                if (resultCode == 1) {
                    resultCode = -2;
                } else {
                    resultCode = -3;
                }
            }
            if (resultCode != 0) {
                return new FontLoadResult(resultCode);
            }
            // Several fetched entries on API 29 or later build one typeface with fallback across
            // them; otherwise only the first entry's files are used.
            if (androidFontInfos.size() > 1 && Build.VERSION.SDK_INT >= 29) {
                Object typefaceImpl = ek1.impl;
                Tracer.begin("TypefaceCompat.createFromFontInfoWithFallback");
                try {
                    typeface = ek1.impl.createFromFontInfoWithFallback(context, androidFontInfos);
                } finally {
                    // Closes the section opened just above even when creation throws, keeping
                    // trace sections paired.
                    Trace.endSection();
                }
            } else {
                FontFileInfo[] fontInfo2 = (FontFileInfo[]) androidFontInfos.get(0);
                Object typefaceImpl = ek1.impl;
                Tracer.begin("TypefaceCompat.createFromFontInfo");
                try {
                    typeface = ek1.impl.createFromFontInfo(context, fontInfo2);
                } finally {
                    Trace.endSection();
                }
            }
            // Only a non-null typeface is cached; a null one yields -3, and a later call for the
            // same key fetches again.
            if (typeface != null) {
                cache.put(cacheKey, typeface);
                FontLoadResult r2 = new FontLoadResult(typeface);
                return r2;
            }
            return new FontLoadResult(-3);
        } finally {
            Trace.endSection();
        }
    }
}
