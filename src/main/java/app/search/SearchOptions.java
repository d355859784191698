/*
 * Holds fixed lookup tables from integer codes to Japanese display labels for search filters,
 * sorting, media, distances, prefectures and report actions. Each table is a public static Map
 * built once at class load with Kotlin's mapOf, which keeps entries in the order listed, so
 * iterating a map yields its labels in key order. Several tables come in pairs: a base list and an
 * Options variant that puts 指定しない (not specified) at key 0 and shifts the base entries up by one.
 * Callers must therefore turn a stored code back into a label with the same map that produced it.
 */
package app.search;

import java.util.Map;

import kotlin.Pair;

import static kotlin.collections.MapsKt.mapOf;

/**
 * Only static tables live here; the keys of each map are consecutive integers, starting at 0
 * except in prefectures, so a code outside that range yields null from get.
 */
public final class SearchOptions {
    static {
        mapOf(
                new Pair<Integer, String>(0, "男性"),
                new Pair<Integer, String>(1, "女性")
        );
    }
    /**
     * Key 0 is 指定しない (not specified), 1 男性 (male), 2 女性 (female); genders refers to this same
     * instance, so a change here shows through both names.
     */
    public static final Map<Integer, String> genderOptions = mapOf(
            new Pair<Integer, String>(0, "指定しない"),
            new Pair<Integer, String>(1, "男性"),
            new Pair<Integer, String>(2, "女性")
    );
    /**
     * The name the search settings read: the same map as genderOptions, so key 0 means no filter.
     */
    public static final Map<Integer, String> genders = genderOptions;
    /**
     * Sort choices: 0 nearest distance first, 1 most recent login first, 2 by registration date;
     * there is no unspecified entry, so every key picks a real order.
     */
    public static final Map<Integer, String> sortOrders = mapOf(
            new Pair<Integer, String>(0, "距離が近い順"),
            new Pair<Integer, String>(1, "最新ログイン順"),
            new Pair<Integer, String>(2, "登録日順")
    );
    /**
     * Base time-of-day list: 0 いつでも (any time), 1 morning, 2 daytime, 3 evening, 4 night;
     * timeOptions shifts these by one, so daytime is 2 here but 3 there.
     */
    public static final Map<Integer, String> timeOfDay = mapOf(
            new Pair<Integer, String>(0, "いつでも"),
            new Pair<Integer, String>(1, "朝"),
            new Pair<Integer, String>(2, "日中"),
            new Pair<Integer, String>(3, "夕方"),
            new Pair<Integer, String>(4, "夜")
    );
    /**
     * Filter variant of timeOfDay with 指定しない at 0; a key n greater than 0 here has the label of
     * key n-1 in timeOfDay, so converting between the two means adding or subtracting one.
     */
    public static final Map<Integer, String> timeOptions = mapOf(
            new Pair<Integer, String>(0, "指定しない"),
            new Pair<Integer, String>(1, "いつでも"),
            new Pair<Integer, String>(2, "朝"),
            new Pair<Integer, String>(3, "日中"),
            new Pair<Integer, String>(4, "夕方"),
            new Pair<Integer, String>(5, "夜")
    );
    /**
     * Thirteen hobbies, keys 0 to 12, where 0 なんでも (anything) is a real choice rather than an
     * absent filter.
     */
    public static final Map<Integer, String> hobbies = mapOf(
            new Pair<Integer, String>(0, "なんでも"),
            new Pair<Integer, String>(1, "お酒"),
            new Pair<Integer, String>(2, "映画"),
            new Pair<Integer, String>(3, "カラオケ"),
            new Pair<Integer, String>(4, "ドライブ"),
            new Pair<Integer, String>(5, "アニメ"),
            new Pair<Integer, String>(6, "食べること"),
            new Pair<Integer, String>(7, "漫画"),
            new Pair<Integer, String>(8, "ゲーム"),
            new Pair<Integer, String>(9, "写真"),
            new Pair<Integer, String>(10, "スポーツ"),
            new Pair<Integer, String>(11, "音楽"),
            new Pair<Integer, String>(12, "キャンプ")
    );
    /**
     * hobbies shifted up by one behind 指定しない at 0: for example カラオケ is key 3 in hobbies and key 4
     * here, and キャンプ moves from 12 to 13.
     */
    public static final Map<Integer, String> hobbyOptions = mapOf(
            new Pair<Integer, String>(0, "指定しない"),
            new Pair<Integer, String>(1, "なんでも"),
            new Pair<Integer, String>(2, "お酒"),
            new Pair<Integer, String>(3, "映画"),
            new Pair<Integer, String>(4, "カラオケ"),
            new Pair<Integer, String>(5, "ドライブ"),
            new Pair<Integer, String>(6, "アニメ"),
            new Pair<Integer, String>(7, "食べること"),
            new Pair<Integer, String>(8, "漫画"),
            new Pair<Integer, String>(9, "ゲーム"),
            new Pair<Integer, String>(10, "写真"),
            new Pair<Integer, String>(11, "スポーツ"),
            new Pair<Integer, String>(12, "音楽"),
            new Pair<Integer, String>(13, "キャンプ")
    );
    /**
     * Meeting places, keys 0 to 8, where 0 どこでも (anywhere) is itself a selectable value.
     */
    public static final Map<Integer, String> places = mapOf(
            new Pair<Integer, String>(0, "どこでも"),
            new Pair<Integer, String>(1, "公園"),
            new Pair<Integer, String>(2, "駅前"),
            new Pair<Integer, String>(3, "映画館"),
            new Pair<Integer, String>(4, "ショッピングモール"),
            new Pair<Integer, String>(5, "お家"),
            new Pair<Integer, String>(6, "海辺"),
            new Pair<Integer, String>(7, "森林"),
            new Pair<Integer, String>(8, "レストラン")
    );
    /**
     * places shifted by one behind 指定しない at 0, so レストラン is 8 in places and 9 here; a key stored
     * from one of the two maps must be looked up in that same map.
     */
    public static final Map<Integer, String> placeOptions = mapOf(
            new Pair<Integer, String>(0, "指定しない"),
            new Pair<Integer, String>(1, "どこでも"),
            new Pair<Integer, String>(2, "公園"),
            new Pair<Integer, String>(3, "駅前"),
            new Pair<Integer, String>(4, "映画館"),
            new Pair<Integer, String>(5, "ショッピングモール"),
            new Pair<Integer, String>(6, "お家"),
            new Pair<Integer, String>(7, "海辺"),
            new Pair<Integer, String>(8, "森林"),
            new Pair<Integer, String>(9, "レストラン")
    );
    /**
     * The 47 prefectures from 北海道 at 1 to 沖縄県 at 47, plus 48 海外 (overseas); with no key 0, get(0)
     * returns null, and in iteration order an entry's position is its key minus one, so 東京都, key
     * 13, is at position 12.
     */
    public static final Map<Integer, String> prefectures = mapOf(
            new Pair<Integer, String>(1, "北海道"),
            new Pair<Integer, String>(2, "青森県"),
            new Pair<Integer, String>(3, "岩手県"),
            new Pair<Integer, String>(4, "宮城県"),
            new Pair<Integer, String>(5, "秋田県"),
            new Pair<Integer, String>(6, "山形県"),
            new Pair<Integer, String>(7, "福島県"),
            new Pair<Integer, String>(8, "茨城県"),
            new Pair<Integer, String>(9, "栃木県"),
            new Pair<Integer, String>(10, "群馬県"),
            new Pair<Integer, String>(11, "埼玉県"),
            new Pair<Integer, String>(12, "千葉県"),
            new Pair<Integer, String>(13, "東京都"),
            new Pair<Integer, String>(14, "神奈川県"),
            new Pair<Integer, String>(15, "新潟県"),
            new Pair<Integer, String>(16, "富山県"),
            new Pair<Integer, String>(17, "石川県"),
            new Pair<Integer, String>(18, "福井県"),
            new Pair<Integer, String>(19, "山梨県"),
            new Pair<Integer, String>(20, "長野県"),
            new Pair<Integer, String>(21, "岐阜県"),
            new Pair<Integer, String>(22, "静岡県"),
            new Pair<Integer, String>(23, "愛知県"),
            new Pair<Integer, String>(24, "三重県"),
            new Pair<Integer, String>(25, "滋賀県"),
            new Pair<Integer, String>(26, "京都府"),
            new Pair<Integer, String>(27, "大阪府"),
            new Pair<Integer, String>(28, "兵庫県"),
            new Pair<Integer, String>(29, "奈良県"),
            new Pair<Integer, String>(30, "和歌山県"),
            new Pair<Integer, String>(31, "鳥取県"),
            new Pair<Integer, String>(32, "島根県"),
            new Pair<Integer, String>(33, "岡山県"),
            new Pair<Integer, String>(34, "広島県"),
            new Pair<Integer, String>(35, "山口県"),
            new Pair<Integer, String>(36, "徳島県"),
            new Pair<Integer, String>(37, "香川県"),
            new Pair<Integer, String>(38, "愛媛県"),
            new Pair<Integer, String>(39, "高知県"),
            new Pair<Integer, String>(40, "福岡県"),
            new Pair<Integer, String>(41, "佐賀県"),
            new Pair<Integer, String>(42, "長崎県"),
            new Pair<Integer, String>(43, "熊本県"),
            new Pair<Integer, String>(44, "大分県"),
            new Pair<Integer, String>(45, "宮崎県"),
            new Pair<Integer, String>(46, "鹿児島県"),
            new Pair<Integer, String>(47, "沖縄県"),
            new Pair<Integer, String>(48, "海外")
    );
    static {
        mapOf(
                new Pair<Integer, String>(0, "指定しない"),
                new Pair<Integer, String>(1, "北海道"),
                new Pair<Integer, String>(2, "青森県"),
                new Pair<Integer, String>(3, "岩手県"),
                new Pair<Integer, String>(4, "宮城県"),
                new Pair<Integer, String>(5, "秋田県"),
                new Pair<Integer, String>(6, "山形県"),
                new Pair<Integer, String>(7, "福島県"),
                new Pair<Integer, String>(8, "茨城県"),
                new Pair<Integer, String>(9, "栃木県"),
                new Pair<Integer, String>(10, "群馬県"),
                new Pair<Integer, String>(11, "埼玉県"),
                new Pair<Integer, String>(12, "千葉県"),
                new Pair<Integer, String>(13, "東京都"),
                new Pair<Integer, String>(14, "神奈川県"),
                new Pair<Integer, String>(15, "新潟県"),
                new Pair<Integer, String>(16, "富山県"),
                new Pair<Integer, String>(17, "石川県"),
                new Pair<Integer, String>(18, "福井県"),
                new Pair<Integer, String>(19, "山梨県"),
                new Pair<Integer, String>(20, "長野県"),
                new Pair<Integer, String>(21, "岐阜県"),
                new Pair<Integer, String>(22, "静岡県"),
                new Pair<Integer, String>(23, "愛知県"),
                new Pair<Integer, String>(24, "三重県"),
                new Pair<Integer, String>(25, "滋賀県"),
                new Pair<Integer, String>(26, "京都府"),
                new Pair<Integer, String>(27, "大阪府"),
                new Pair<Integer, String>(28, "兵庫県"),
                new Pair<Integer, String>(29, "奈良県"),
                new Pair<Integer, String>(30, "和歌山県"),
                new Pair<Integer, String>(31, "鳥取県"),
                new Pair<Integer, String>(32, "島根県"),
                new Pair<Integer, String>(33, "岡山県"),
                new Pair<Integer, String>(34, "広島県"),
                new Pair<Integer, String>(35, "山口県"),
                new Pair<Integer, String>(36, "徳島県"),
                new Pair<Integer, String>(37, "香川県"),
                new Pair<Integer, String>(38, "愛媛県"),
                new Pair<Integer, String>(39, "高知県"),
                new Pair<Integer, String>(40, "福岡県"),
                new Pair<Integer, String>(41, "佐賀県"),
                new Pair<Integer, String>(42, "長崎県"),
                new Pair<Integer, String>(43, "熊本県"),
                new Pair<Integer, String>(44, "大分県"),
                new Pair<Integer, String>(45, "宮崎県"),
                new Pair<Integer, String>(46, "鹿児島県"),
                new Pair<Integer, String>(47, "沖縄県")
        );
    }
    /**
     * A one-entry table holding only the unspecified label 指定しない at key 0.
     */
    public static final Map<Integer, String> unspecifiedOption = mapOf(
            new Pair<Integer, String>(0, "指定しない"));
    /**
     * One entry at key 0 with an empty label, the same key as unspecifiedOption but with nothing
     * to display.
     */
    public static final Map<Integer, String> emptyOptions = mapOf(
            new Pair<Integer, String>(0, ""));


    /**
     * Distance limits: 0 指定しない, then keys 1 to 7 give upper bounds of 5, 10, 30, 50, 100, 1000 and
     * 2000 km; the kilometre figures exist only inside the label text, so code that needs the
     * number must derive it from the key.
     */
    public static final Map<Integer, String> distances = mapOf(
            new Pair<Integer, String>(0, "指定しない"),
            new Pair<Integer, String>(1, "〜5km"),
            new Pair<Integer, String>(2, "〜10km"),
            new Pair<Integer, String>(3, "〜30km"),
            new Pair<Integer, String>(4, "〜50km"),
            new Pair<Integer, String>(5, "〜100km"),
            new Pair<Integer, String>(6, "〜1000km"),
            new Pair<Integer, String>(7, "〜2000km")
    );
    static {
        mapOf(
                new Pair<Integer, String>(0, "写真をギャラリーから選択"),
                new Pair<Integer, String>(1, "写真を撮る")
        );
        mapOf(
                new Pair<Integer, String>(0, "画像を選択"),
                new Pair<Integer, String>(1, "動画を選択")
        );
    }
    /**
     * Media filter: 0 指定しない, 1 has an image, 2 has a video, 3 has an image or a video, 4 なし
     * (none); 3 is its own key rather than a combination of 1 and 2.
     */
    public static final Map<Integer, String> mediaTypes = mapOf(
            new Pair<Integer, String>(0, "指定しない"),
            new Pair<Integer, String>(1, "画像あり"),
            new Pair<Integer, String>(2, "動画あり"),
            new Pair<Integer, String>(3, "画像または動画あり"),
            new Pair<Integer, String>(4, "なし")
    );
    /**
     * Two actions with no unspecified entry: 0 通報する (report) and 1 ブロックする (block).
     */
    public static final Map<Integer, String> reportActions = mapOf(
            new Pair<Integer, String>(0, "通報する"),
            new Pair<Integer, String>(1, "ブロックする")
    );
}
