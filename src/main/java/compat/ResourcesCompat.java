/*
 * Resolves a ColorStateList for a context's resources and theme by trying three sources in turn: a
 * shared cache, its own XML inflation, and PlatformResources. The cache is
 * ResourceCache.colorStateListCache, a WeakHashMap from a ThemedResourcesKey to a SparseArray of
 * entries keyed by resource id, and it is only touched while holding ResourceCache.lock. A cached
 * entry is served only when it was built under the current configuration and theme. Each thread
 * reuses its own TypedValue to read the resource type before deciding whether to parse XML.
 */
package compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

import res.ColorStateListEntry;
import res.ColorStateListInflater;
import res.PlatformResources;
import res.ResourceCache;
import res.ThemedResourcesKey;

// XML 색상 리소스를 로드하는 유틸리티.
//
// ColorStateList 로딩 플로우:
//   1. ResourceCache 캐시에서 캐시 히트 시도
//   2. 캐시 미스 시 resources.getXml(resId)로 XML 파싱
//   3. XmlResourceParser → ColorStateListInflater로 ColorStateList 생성 후 캐시에 저장
//   4. 그 외에는 프레임워크 로딩에 맡긴다
public abstract class ResourcesCompat {

    public static final Object cacheLock;
    public static final Object tlsLock;

    static {
        cacheLock = null;
        tlsLock = null;
    }

    // XML에서 ColorStateList 로드. 캐시 히트 시 캐시값 반환, 미스 시 XML 파싱.
    // resId: ColorStateList XML 리소스 ID
    public static ColorStateList getColorStateList(Context context, int i9) {
        ColorStateList colorStateList;

        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();

        // WeakHashMap 캐시 조회
        ThemedResourcesKey key = new ThemedResourcesKey(resources, theme);
        // Lookup, validation and removal happen together under the shared lock. A stale entry is
        // therefore dropped before another thread can return it.
        synchronized (ResourceCache.lock) {
            SparseArray sparseArray = (SparseArray) ResourceCache.colorStateListCache.get(key);
            ColorStateListEntry foundValue = null;
            if (sparseArray != null && sparseArray.size() > 0) {
                ColorStateListEntry entry = (ColorStateListEntry) sparseArray.get(i9);
                // An entry counts as valid only if its stored configuration equals the current one
                // and its themeHash matches theme.hashCode(), or is 0 when there is no theme. A
                // mismatch removes the entry, so the code below re-inflates the list and appends a
                // fresh one.
                if (entry != null) {
                    // 캐시 유효성 검증 (configuration 및 theme 일치 확인)
                    if (!entry.configuration.equals(resources.getConfiguration()) || (theme == null ? entry.themeHash != 0 : entry.themeHash != theme.hashCode())) {
                        sparseArray.remove(i9);
                    } else {
                        foundValue = entry;
                    }
                }
            }
            // An entry whose value is null is treated like a miss and falls through to parsing.
            if (foundValue != null && foundValue.value != null) {
                return foundValue.value;
            }
        }

        // 캐시 미스: XML 파싱
        ThreadLocal threadLocal = ResourceCache.typedValueHolder;
        // The TypedValue is cached per thread, so concurrent callers never share one. The getValue
        // call with resolveRefs true resolves references before the type is inspected.
        TypedValue typedValue = (TypedValue) threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        resources.getValue(i9, typedValue, true);
        int i10 = typedValue.type;
        // Types 28 to 31 are TypedValue's color-int range (TYPE_FIRST_COLOR_INT to
        // TYPE_LAST_COLOR_INT). A plain color such as type 28 skips XML parsing and goes straight
        // to PlatformResources, while other types, for example 3 (a string), are parsed as XML.
        if (i10 < 28 || i10 > 31) {
            XmlResourceParser xml = resources.getXml(i9);
            try {
                colorStateList = ColorStateListInflater.createFromXml(resources, xml, theme);
            } catch (Exception e9) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e9);
                // An inflation failure is logged and leaves the result null, so the method falls
                // through to the platform call.
                colorStateList = null;
            }
            ColorStateList colorStateList2 = colorStateList;
            if (colorStateList2 != null) {
                synchronized (ResourceCache.lock) {
                    WeakHashMap weakHashMap = ResourceCache.colorStateListCache;
                    SparseArray sparseArray2 = (SparseArray) weakHashMap.get(key);
                    if (sparseArray2 == null) {
                        sparseArray2 = new SparseArray();
                        weakHashMap.put(key, sparseArray2);
                    }
                    // The entry stores the configuration and theme it was built with, which the
                    // validity check above compares on the next lookup.
                    sparseArray2.append(i9, new ColorStateListEntry(colorStateList2, key.resources.getConfiguration(), theme));
                }
                return colorStateList2;
            }
        }
        // This line is reached for color-int values and for XML that could not be inflated.
        return PlatformResources.getColorStateList(resources, i9, theme);
    }
}
