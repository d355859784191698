/*
 * Lists the search filter fields; each constant supplies its own title from a string resource and
 * its own list of choices, built from Context string resources or taken from a SearchOptions map.
 * The age and height filters start with a not-specified label, so position 0 is that label and
 * position i is the (i-1)th number. The other choice filters take map values in the map's
 * iteration order, and WORD has no choices. Both methods need a Context because every label is
 * resolved through it.
 */
package com.telvevex.unison.service.model;

import android.content.Context;


import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import app.range.IntRange;

import com.telvevex.unison.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.search.SearchOptions;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum SearchParam {
    SEX(null) {
        // getTitle calls context.getString without the explicit null check that getList makes, so
        // a null Context fails with a plain NullPointerException.
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.text_sex);
        }

        @Override
        public List<String> getList(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Choices are the values of SearchOptions.genders in the map's iteration order.
            return CollectionsKt.toList(SearchOptions.genders.values());
        }
    },
    MIN_AGE(null) {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.text_min_age);
        }

        @Override
        public List<String> getList(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Builds a fresh list on each call: the not-specified label, then one
            // text_select_age_left label for each age from 18 to 99, 83 entries in all; index 1 is
            // age 18 and index 82 is age 99.
            List<String> choices = new ArrayList<>();
            String notSpecified = context.getString(R.string.text_no_specified);
            Intrinsics.checkNotNullExpressionValue(notSpecified, "context.getString(R.string.text_no_specified)");
            choices.add(notSpecified);
            // The iterator is cast to IntIterator to read plain ints with nextInt; each int is
            // boxed again only as the format argument of getString.
            Iterator it = new IntRange(18, 99).iterator();
            while (it.hasNext()) {
                String label = context.getString(R.string.text_select_age_left, Integer.valueOf(((IntIterator) it).nextInt()));
                // Checks that getString returned non-null before adding, failing fast with the
                // quoted expression as the message.
                Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.stri\u2026text_select_age_left, it)");
                choices.add(label);
            }
            return choices;
        }
    },
    MAX_AGE(null) {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.text_max_age);
        }

        @Override
        public List<String> getList(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Same shape as MIN_AGE, 83 entries with age 18 at index 1, but each label uses
            // text_select_age_right, so the two lists differ only in wording.
            List<String> choices = new ArrayList<>();
            String notSpecified = context.getString(R.string.text_no_specified);
            Intrinsics.checkNotNullExpressionValue(notSpecified, "context.getString(R.string.text_no_specified)");
            choices.add(notSpecified);
            Iterator it = new IntRange(18, 99).iterator();
            while (it.hasNext()) {
                String label = context.getString(R.string.text_select_age_right, Integer.valueOf(((IntIterator) it).nextInt()));
                Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.stri\u2026ext_select_age_right, it)");
                choices.add(label);
            }
            return choices;
        }
    },
    AREA(null) {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.text_area);
        }

        @Override
        public List<String> getList(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Choices are the values of SearchOptions.distances in the map's iteration order, with
            // no not-specified label added here.
            return CollectionsKt.toList(SearchOptions.distances.values());
        }
    },
    MIN_HEIGHT(null) {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.text_min_height);
        }

        @Override
        public List<String> getList(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Not-specified label first, then heights 130 to 255 as text_select_height_left
            // labels: 127 entries, where index i >= 1 stands for height 129 + i, so index 1 is 130
            // and index 126 is 255.
            List<String> choices = new ArrayList<>();
            String notSpecified = context.getString(R.string.text_no_specified);
            Intrinsics.checkNotNullExpressionValue(notSpecified, "context.getString(R.string.text_no_specified)");
            choices.add(notSpecified);
            Iterator it = new IntRange(130, 255).iterator();
            while (it.hasNext()) {
                String label = context.getString(R.string.text_select_height_left, Integer.valueOf(((IntIterator) it).nextInt()));
                Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.stri\u2026t_select_height_left, it)");
                choices.add(label);
            }
            return choices;
        }
    },
    MAX_HEIGHT(null) {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.text_max_height);
        }

        @Override
        public List<String> getList(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Mirrors MIN_HEIGHT with text_select_height_right labels; the 127 positions map to
            // the same heights.
            List<String> choices = new ArrayList<>();
            String notSpecified = context.getString(R.string.text_no_specified);
            Intrinsics.checkNotNullExpressionValue(notSpecified, "context.getString(R.string.text_no_specified)");
            choices.add(notSpecified);
            Iterator it = new IntRange(130, 255).iterator();
            while (it.hasNext()) {
                String label = context.getString(R.string.text_select_height_right, Integer.valueOf(((IntIterator) it).nextInt()));
                Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.stri\u2026_select_height_right, it)");
                choices.add(label);
            }
            return choices;
        }
    },
    /**
     * PARAM1 to PARAM4 share their title resources with the UserProfile constants of the same name
     * but read other SearchOptions maps, here timeOptions rather than timeOfDay.
     */
    PARAM1(null) {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.text_profile_param1);
        }

        @Override
        public List<String> getList(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return CollectionsKt.toList(SearchOptions.timeOptions.values());
        }
    },
    PARAM2(null) {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.text_profile_param2);
        }

        @Override
        public List<String> getList(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Choices come from SearchOptions.hobbyOptions; UserProfile.PARAM2 uses hobbies
            // instead.
            return CollectionsKt.toList(SearchOptions.hobbyOptions.values());
        }
    },
    PARAM3(null) {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.text_profile_param3);
        }

        @Override
        public List<String> getList(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Choices come from SearchOptions.placeOptions, while UserProfile.PARAM3 uses places.
            return CollectionsKt.toList(SearchOptions.placeOptions.values());
        }
    },
    PARAM4(null) {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.text_profile_param4);
        }

        @Override
        public List<String> getList(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Choices come from SearchOptions.unspecifiedOption, while UserProfile.PARAM4 uses
            // emptyOptions.
            return CollectionsKt.toList(SearchOptions.unspecifiedOption.values());
        }
    },
    /**
     * Choices are the values of SearchOptions.mediaTypes; the title resource differs from that of
     * UserProfile.ATTACHMENT, whose list is empty.
     */
    ATTACHMENT(null) {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.text_search_attachment);
        }

        @Override
        public List<String> getList(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return CollectionsKt.toList(SearchOptions.mediaTypes.values());
        }
    },
    WORD(null) {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.text_search_word);
        }

        @Override
        public List<String> getList(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Returns an empty list, so this field offers nothing to pick from.
            return CollectionsKt.emptyList();
        }
    },
    ORDER(null) {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.text_order);
        }

        @Override
        public List<String> getList(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Choices are the values of SearchOptions.sortOrders in the map's iteration order.
            return CollectionsKt.toList(SearchOptions.sortOrders.values());
        }
    };

    SearchParam() {
    }

    /**
     * Every constant passes null here; the marker is never read, and construction falls through to
     * the no-argument constructor.
     */
    SearchParam(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Lists built from ranges are created anew on each call. The others come from
     * CollectionsKt.toList or EmptyList.
     */
    public abstract List<String> getList(Context context);

    /**
     * The title comes from a notSpecified resource of the given context.
     */
    public abstract String getTitle(Context context);
}
