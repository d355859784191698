/*
 * Gathers unrelated static helpers and small interface implementations in one class. Most of the
 * Parcel writers frame each field with an int header whose low 16 bits carry the field id;
 * variable-size fields go through beginHeader, which leaves a zero length slot, and then
 * endHeader, which patches that slot once the payload is written, so the two calls must be paired
 * on the same parcel with nothing rewinding it in between. Around them sit colour-space constants
 * and conversions, Guava-style index checks that build their own messages, and parsing and
 * formatting helpers for text, dates and tokens. The instance methods give one stateless object
 * the behaviour of a Gson map constructor, a Retrofit boolean converter, an identity Glide
 * transcoder and a Tasks continuation.
 */
package app.support;

import com.google.gson.internal.ObjectConstructor;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.Serializable;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public class ParcelAndColorUtils implements ObjectConstructor, Converter, ResourceTranscoder,
        SuccessContinuation {


    /**
     * Row-major 3x3 matrices and a white point used as plain constants by colour code; each inner
     * array is one row.
     */
    public static final float[][] xyzToCam16Rgb = {{0.401288F, 0.650173F, -0.051461F},
            {-0.250268F, 1.204414F, 0.045854F}, {-0.002079F, 0.048952F, 0.953127F}};
    public static final float[][] cam16RgbToXyz = {{1.8620678F, -1.0112547F, 0.14918678F},
            {0.38752654F, 0.62144744F, -0.00897398F}, {-0.0158415F, -0.03412294F, 1.0499644F}};
    public static final float[] whitePointD65 = {95.047F, 100.0F, 108.883F};
    public static final float[][] srgbToXyz = {{0.41233894F, 0.35762063F, 0.18051042F},
            {0.2126F, 0.7152F, 0.0722F}, {0.01932141F, 0.11916382F, 0.9503448F}};

    /**
     * INSTANCE, DEFAULT, SHARED, NO_OP, PASS_THROUGH and EMPTY are distinct objects, but no
     * instance method reads instance state, so they behave identically; only identity comparisons
     * tell them apart.
     */
    public static final ParcelAndColorUtils INSTANCE = new ParcelAndColorUtils();
    public static final ParcelAndColorUtils DEFAULT = new ParcelAndColorUtils();
    /**
     * Styleable-style attribute arrays: a TypedArray obtained with one of them is indexed by
     * position in that array, so reordering entries shifts every index read from it.
     */
    public static final int[] swipeRefreshLayoutAttrs =
            {com.telvevex.unison.R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor};
    public static final ParcelAndColorUtils SHARED = new ParcelAndColorUtils();


    public static final int[] drawableContainerAttrs = {android.R.attr.dither, android.R.attr.visible,
            android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration,
            android.R.attr.exitFadeDuration};
    public static final int[] stateItemAttrs = {android.R.attr.id, android.R.attr.drawable};
    public static final int[] transitionAttrs = {android.R.attr.drawable, android.R.attr.toId,
            android.R.attr.fromId, android.R.attr.reversible};
    public static final int[] cropImageViewAttrs = {com.telvevex.unison.R.attr.cropAspectRatioX,
            com.telvevex.unison.R.attr.cropAspectRatioY, com.telvevex.unison.R.attr.cropAutoZoomEnabled,
            com.telvevex.unison.R.attr.cropBackgroundColor, com.telvevex.unison.R.attr.cropBorderCornerColor,
            com.telvevex.unison.R.attr.cropBorderCornerLength,
            com.telvevex.unison.R.attr.cropBorderCornerOffset,
            com.telvevex.unison.R.attr.cropBorderCornerThickness,
            com.telvevex.unison.R.attr.cropBorderLineColor, com.telvevex.unison.R.attr.cropBorderLineThickness,
            com.telvevex.unison.R.attr.cropFixAspectRatio, com.telvevex.unison.R.attr.cropFlipHorizontally,
            com.telvevex.unison.R.attr.cropFlipVertically, com.telvevex.unison.R.attr.cropGuidelines,
            com.telvevex.unison.R.attr.cropGuidelinesColor, com.telvevex.unison.R.attr.cropGuidelinesThickness,
            com.telvevex.unison.R.attr.cropInitialCropWindowPaddingRatio,
            com.telvevex.unison.R.attr.cropMaxCropResultHeightPX,
            com.telvevex.unison.R.attr.cropMaxCropResultWidthPX, com.telvevex.unison.R.attr.cropMaxZoom,
            com.telvevex.unison.R.attr.cropMinCropResultHeightPX,
            com.telvevex.unison.R.attr.cropMinCropResultWidthPX,
            com.telvevex.unison.R.attr.cropMinCropWindowHeight,
            com.telvevex.unison.R.attr.cropMinCropWindowWidth, com.telvevex.unison.R.attr.cropMultiTouchEnabled,
            com.telvevex.unison.R.attr.cropSaveBitmapToInstanceState, com.telvevex.unison.R.attr.cropScaleType,
            com.telvevex.unison.R.attr.cropShape, com.telvevex.unison.R.attr.cropShowCropOverlay,
            com.telvevex.unison.R.attr.cropShowProgressBar, com.telvevex.unison.R.attr.cropSnapRadius,
            com.telvevex.unison.R.attr.cropTouchRadius};


    /**
     * Each array holds the four corners of the unit square as (x, y) pairs, eight floats, listed
     * in a different order per array.
     */
    public static final float[] unitSquareCoordsA =
            {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    public static final float[] unitSquareCoordsB =
            {1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f};
    public static final float[] unitSquareCoordsC =
            {1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f};
    public static final float[] unitSquareCoordsD =
            {0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};

    public static final String[] imageMimeTypes = {"image/jpeg", "image/png", "image/gif"};
    public static final String[] videoMimeTypes =
            {"video/mp4", "video/3gpp", "video/x-ms-wmv", "video/x-msvideo", "video/quicktime"};
    public static final ParcelAndColorUtils NO_OP = new ParcelAndColorUtils();
    public static final ParcelAndColorUtils PASS_THROUGH = new ParcelAndColorUtils();
    public static boolean[] flags = new boolean[3];
    public static final int[] fragmentAttrs = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
    public static final int[] fragmentContainerViewAttrs = {android.R.attr.name, android.R.attr.tag};
    public static final ParcelAndColorUtils EMPTY = new ParcelAndColorUtils();

    // Largest value of a UTF-8 continuation byte (0xBF) as a signed byte.
    private static final byte CONTINUATION_BYTE_MAX = -65;

    private static final SecureRandom TOKEN_RANDOM = new SecureRandom();

    public ParcelAndColorUtils() {
    }

    /**
     * Returns false only for bytes in 0x80..0xBF, which as signed bytes are -128..-65; for example
     * 0xC3 (-61) gives true and 0xA9 (-87) gives false.
     */
    public static boolean isNotTrailingByte(byte value) {
        return value > CONTINUATION_BYTE_MAX;
    }

    /** Writes a field header with a length placeholder and returns the position after it. */
    public static int beginHeader(Parcel parcel, int id) {
        // Setting the upper 16 bits marks the header as one whose length follows in the next int;
        // id must fit in the low 16 bits or it mixes with the marker.
        parcel.writeInt(id | -65536);
        parcel.writeInt(0);
        // The caller keeps this position and passes it to endHeader; it points just past the zero
        // placeholder.
        return parcel.dataPosition();
    }

    /** Fills in the length placeholder written by {@link #beginHeader}. */
    public static void endHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // The placeholder int sits in the four bytes just before start, so the length is written
        // there and the cursor returns to the end so later writes append.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeIntHeader(Parcel parcel, int id, int value) {
        // 262144 is 4 << 16, so the header carries the payload size of four bytes in its upper
        // half; writeBooleanHeader and writeByteHeader reuse this form and widen their value to an
        // int.
        parcel.writeInt(id | 262144);
        parcel.writeInt(value);
    }

    public static void writeStringField(
            Parcel parcel, int id, String str) {
        // A null value writes nothing at all, not even a header, so a reader sees the field as
        // absent.
        if (str == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeString(str);
        endHeader(parcel, start);
    }

    /**
     * Shifts 0..6 up by one; any other value, negative included, maps to 0, so 3 becomes 4 while 7
     * and -1 both become 0.
     */
    public static int mapPriority(int value) {
        switch (value) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            default:
                return 0;
        }
    }

    public static void writeParcelableField(
            Parcel parcel, int id, Parcelable parcelable, int flags) {
        if (parcelable == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcelable.writeToParcel(parcel, flags);
        endHeader(parcel, start);
    }

    public static void writeBooleanHeader(Parcel parcel, int id, boolean value) {
        parcel.writeInt(id | 262144);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeByteHeader(Parcel parcel, int id, byte value) {
        parcel.writeInt(id | 262144);
        parcel.writeInt(value);
    }

    public static void writeBundleField(
            Parcel parcel, int id, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeBundle(bundle);
        endHeader(parcel, start);
    }

    public static void writeLongHeader(Parcel parcel, int id, long value) {
        // 524288 is 8 << 16, matching the eight bytes of writeLong.
        parcel.writeInt(id | 524288);
        parcel.writeLong(value);
    }

    public static void writeBinderField(
            Parcel parcel, int id, IBinder iBinder) {
        if (iBinder == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        parcel.writeStrongBinder(iBinder);
        endHeader(parcel, start);
    }

    /** Writes a present-marker, then the parcelable, then patches in its length. */
    public static void writeParcelableWithLength(
            Parcel parcel, Parcelable parcelable, int flags) {
        // The 1 written here is a non-null marker that is overwritten with the payload length once
        // writeToParcel finishes; a null element writes 0 in its place instead.
        int slot = parcel.dataPosition();
        parcel.writeInt(1);
        int start = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int end = parcel.dataPosition();
        parcel.setDataPosition(slot);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeParcelableArray(
            Parcel parcel, int id, Parcelable[] parcelableArr, int flags) {
        if (parcelableArr == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        int length = parcelableArr.length;
        parcel.writeInt(length);
        // Elements are written in array order, each as 0 for null or as length plus payload, after
        // the element count, all inside one outer length-framed field.
        for (int index = 0; index < length; index++) {
            Parcelable parcelable = parcelableArr[index];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeParcelableWithLength(parcel, parcelable, flags);
            }
        }
        endHeader(parcel, start);
    }

    public static void writeParcelableList(
            Parcel parcel, int id, List list) {
        if (list == null) {
            return;
        }
        int start = beginHeader(parcel, id);
        int size = list.size();
        parcel.writeInt(size);
        for (int index = 0; index < size; index++) {
            // Every element is cast to Parcelable, so a list holding anything else throws
            // ClassCastException partway through, leaving the field header unpatched.
            Parcelable parcelable = (Parcelable) list.get(index);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeParcelableWithLength(parcel, parcelable, 0);
            }
        }
        endHeader(parcel, start);
    }

    public static void addBackPressedCallback(OnBackPressedDispatcher dispatcher, LifecycleOwner owner,
            Function1 onBackPressed) {
        // The callback is enabled from the start and hands itself to onBackPressed, so the handler
        // can disable or remove it.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed.invoke(this);
            }
        };
        // With an owner, androidx ties the callback to that lifecycle and removes it when the
        // owner is destroyed; without one it stays registered until removed by hand.
        if (owner != null) {
            dispatcher.addCallback(owner, callback);
        } else {
            dispatcher.addCallback(callback);
        }
    }

    /** Returns "ja", "zh", "zh-Hans", "zh-Hant" or falls back to "en". */
    public static String getLanguageCode() {
        String language = Locale.getDefault().getLanguage();
        // Japanese is returned as is; Chinese gets a script suffix only for CN or TW, so a zh
        // locale from any other country yields plain "zh"; every other language becomes "en".
        if (!"ja".equals(language)) {
            if ("zh".equals(language)) {
                String country = Locale.getDefault().getCountry();
                if ("CN".equals(country)) {
                    language = new StringBuilder(language).append("-Hans").toString();
                } else if ("TW".equals(country)) {
                    language = new StringBuilder(language).append("-Hant").toString();
                }
            } else {
                language = "en";
            }
        }
        return language;
    }

    /** Builds a randomized, Base64-encoded token around the uid and the current time. */
    public static String generateToken(String uid) {
        DateFormat format = new SimpleDateFormat("+yyyyMMddHHmmss", Locale.getDefault());
        // Each IntRange(1, 1) has exactly one element, so every loop below draws exactly one
        // random character.
        IntRange letterRange = new IntRange(1, 1);
        ArrayList letters = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(letterRange, 10));
        IntIterator letterIterator = letterRange.iterator();
        while (letterIterator.hasNext()) {
            letterIterator.nextInt();
            letters.add(Character.valueOf(randomChar("ABCDEFGHIJKLMNOPQRSTUVWXTZ")));
        }
        String letter = CollectionsKt.joinToString(letters, "", "", "", -1, "...", null);
        IntRange digitRange = new IntRange(1, 1);
        ArrayList digits = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(digitRange, 10));
        IntIterator digitIterator = digitRange.iterator();
        while (digitIterator.hasNext()) {
            digitIterator.nextInt();
            // The digit is drawn from 1..9, never 0, so the later split always moves at least one
            // encoded character ahead of the letter.
            digits.add(Character.valueOf(randomChar("123456789")));
        }
        String digit = CollectionsKt.joinToString(digits, "", "", "", -1, "...", null);
        StringBuilder builder = new StringBuilder();
        IntRange prefixRange = new IntRange(1, 1);
        ArrayList prefixChars = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(prefixRange, 10));
        IntIterator prefixIterator = prefixRange.iterator();
        while (prefixIterator.hasNext()) {
            prefixIterator.nextInt();
            prefixChars.add(Character.valueOf(randomChar("ABCDEFGHIJKLMNOPQRSTUVWXTZ123456789")));
        }
        // The plain text is one random prefix character, the uid, a literal plus sign with
        // fourteen date-time digits in the default locale, and the letter; it is at least 17
        // bytes, so its Base64 form is longer than 9 characters and both substrings stay in range.
        byte[] bytes = builder.append(CollectionsKt.joinToString(prefixChars, "", "", "", -1, "...", null)).append(uid)
                .append(format.format(new Date(System.currentTimeMillis()))).append(letter).toString()
                .getBytes(Charsets.UTF_8);
        String encoded = Base64.encodeToString(bytes, Base64.NO_PADDING);
        String head = encoded.substring(0, Integer.parseInt(digit));
        String tail = encoded.substring(Integer.parseInt(digit));
        // The result is the digit, then that many leading encoded characters, then the letter,
        // then the rest; with digit "3" the letter lands after the third encoded character.
        return digit + head + letter + tail;
    }

    private static char randomChar(String chars) {
        // Uses the shared SecureRandom; nextInt(length) keeps the index inside the alphabet.
        return chars.charAt(TOKEN_RANDOM.nextInt(chars.length()));
    }

    /** Splits "y/m/d h:m:s" (or "y-m-d h:m:s") into its six parts, or returns an empty list. */
    public static ArrayList splitDateTime(String datetime) {
        // Exactly one space is required: input with none, or with two spaces, yields an empty
        // list.
        List parts = StringsKt.split(datetime, new String[]{" "}, false, 0);
        if (parts.size() != 2) {
            return new ArrayList<>();
        }
        // The date part may mix separators, since both "/" and "-" split; parts are kept as
        // strings and not checked to be numbers.
        List dateParts = StringsKt.split((CharSequence) parts.get(0), new String[]{"/", "-"}, false, 0);
        List timeParts = StringsKt.split((CharSequence) parts.get(1), new String[]{":"}, false, 0);
        ArrayList result;
        if (dateParts.size() == 3 && timeParts.size() == 3) {
            String[] fields = {(String) dateParts.get(0), (String) dateParts.get(1), (String) dateParts.get(2),
                    (String) timeParts.get(0), (String) timeParts.get(1), (String) timeParts.get(2)};
            result = new ArrayList<>(Arrays.asList(fields));
        } else {
            result = new ArrayList<>();
        }
        return result;
    }

    @Override
    public Object construct() {
        // Gson calls this for each map it builds, so every map is a new TreeMap and its keys come
        // back sorted.
        return new TreeMap();
    }

    @Override
    public Task then(Object obj) {
        Bundle bundle = (Bundle) obj;
        // A bundle carrying the "google.messenger" key completes the task with null; any other
        // bundle, and null itself, passes through unchanged.
        return Tasks.forResult(bundle != null && bundle.containsKey("google.messenger") ? null : bundle);
    }

    public static float srgbToLinear(int channel) {
        // Converts an 8-bit channel to linear light on a 0..100 scale: 255 gives 100, while 10
        // falls in the linear segment, 10/255/12.92 about 0.0030, giving about 0.30.
        float component = channel / 255.0f;
        return 100.0f * (component <= 0.04045f ? component / 12.92f
                : (float) Math.pow((component + 0.055f) / 1.055f, 2.4f));
    }

    public static float yFromLstar50() {
        // Applies the CIE cube to L* = 50: (66/116)^3 is about 0.1842, so the result is about
        // 18.42.
        return 100.0f * ((float) Math.pow((50.0f + 16.0) / 116.0, 3.0d));
    }

    public static float boolToFloat(float val) {
        // Returns 1 only for exactly 0 (negative zero included) and 0 for every other value, NaN
        // too.
        return val == 0.0f ? 1.0f : 0.0f;
    }

    public static void checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        // A negative size is reported only when the index is non-negative; index 0 with size -1
        // throws IllegalArgumentException, while index 5 with size 5 gives "index (5) must be less
        // than size (5)".
        if (index >= 0) {
            if (size < 0) {
                String sizeMessage = new StringBuilder(26).append("negative size: ").append(size).toString();
                throw new IllegalArgumentException(sizeMessage);
            }
            message = String.format("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = String.format("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    public static String priorityToString(int priority) {
        // Only 100, 102, 104 and 105 have names; any other value, such as 101, throws
        // IllegalArgumentException.
        if (priority != 100) {
            if (priority != 102) {
                if (priority != 104) {
                    if (priority != 105) {
                        throw new IllegalArgumentException();
                    }
                    return "PASSIVE";
                }
                return "LOW_POWER";
            }
            return "BALANCED_POWER_ACCURACY";
        }
        return "HIGH_ACCURACY";
    }

    public static void checkPositionIndex(int index, int size) {
        // Unlike checkElementIndex, index == size is accepted, since a position may sit after the
        // last element.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionIndex("index", index, size));
        }
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            // Messages are chosen in order: a bad start first, then an end outside 0..size, then
            // end before start; start 3, end 2, size 5 gives "end index (2) must not be less than
            // start index (3)".
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? String.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end),
                    Integer.valueOf(start)) : badPositionIndex("end index", end, size)
                    : badPositionIndex("start index", start, size));
        }
    }

    public static String badPositionIndex(String description, int index, int size) {
        // A negative index is reported before a negative size is checked, so index -1 with size -1
        // yields a message rather than an exception.
        if (index < 0) {
            return String.format("%s (%s) must not be negative", description, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(size).toString());
        }
        return String.format("%s (%s) must not be greater than size (%s)", description, index, size);
    }

    /** Splits on tabs, trims each part and turns "||" into line breaks. */
    public static ArrayList splitTabSeparated(String s) {
        ArrayList list = new ArrayList<>();
        // TextUtils.isEmpty is true for null as well as "", so both return an empty list.
        if (TextUtils.isEmpty(s)) {
            return list;
        }
        if (s != null) {
            Iterator iterator = StringsKt.split(s, new String[]{"\t"}, false, 0).iterator();
            while (iterator.hasNext()) {
                // Each piece is trimmed before "||" is replaced, so "a \t b||c" gives ["a",
                // "b\nc"]; a trailing tab adds an empty last element.
                list.add(StringsKt.replace(StringsKt.trim((String) iterator.next()).toString(), "||", "\n", false));
            }
        }
        return list;
    }

    /** Age in whole years from a "yyyy-MM-dd" birthday; 0 when blank or "0000-00-00". */
    public static int ageFromBirthday(String birthday) {
        if (!StringsKt.isBlank(birthday) && !"0000-00-00".equals(birthday)) {
            // Both dates become eight-digit numbers; the year difference contributes whole
            // multiples of 10000 and the month-day difference less than 10000, so a birthday not
            // yet reached this year lowers the quotient by one.
            String today = new SimpleDateFormat("yyyyMMdd", Locale.JAPAN).format(new Date());
            // A birthday with characters other than digits and dashes makes parseLong throw
            // NumberFormatException.
            return (int) ((Long.parseLong(today) - Long.parseLong(StringsKt.replace(birthday, "-", "", false))) / 10000L);
        }
        return 0;
    }

    public static boolean isDigitsOnly(String s) {
        // Character.isDigit also accepts non-ASCII Unicode digits.
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        // An empty string has no non-digits but is rejected here.
        return s.length() > 0;
    }

    /** The names the view models call the text helpers by. */
    public static boolean isAllDigits(String s) {
        return isDigitsOnly(s);
    }

    @SuppressWarnings("unchecked")
    public static List<String> splitTabRows(String s) {
        return splitTabSeparated(s);
    }

    public static void Log(String tag, String message, String method) {
        // Forwards all three arguments unchanged to the shared logger instance.
        app.ui.Logger.INSTANCE.Log(tag, message, method);
    }

    public static final boolean permitsRequestBody(String method) {
        // Any method other than exactly "GET" or "HEAD" returns true, including lowercase names
        // and null.
        return !"GET".equals(method) && !"HEAD".equals(method);
    }

    public void saveFromResponse(HttpUrl url, List list) {
    }

    @Override
    public Resource transcode(Resource request, Options connection) {
        // Returns the resource it was given, so no new resource is made and the caller keeps
        // owning the original.
        return request;
    }

    public void loadForRequest(HttpUrl url) {
    }

    @Override
    public Object convert(Object obj) throws java.io.IOException {
        // Reads the whole body as text; Boolean.valueOf gives true only for "true" in any case, so
        // "1", "yes" or a body with surrounding whitespace all give false.
        return Boolean.valueOf(((ResponseBody) obj).string());
    }

    public long currentTimeMillis() {
        // Wall-clock time, which can jump when the clock is changed; elapsedRealtime below counts
        // from boot, includes deep sleep and only increases.
        return System.currentTimeMillis();
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public void syncWithMonitor() {
        // Acquires and releases this object's monitor, so the call waits for any thread currently
        // holding it.
        synchronized (this) {
            return;
        }
    }

    public void setEnabledFlag(boolean enabled) {
    }

    public void setActiveFlag(boolean active) {
    }
}
