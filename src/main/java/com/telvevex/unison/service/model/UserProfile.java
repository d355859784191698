/*
 * Lists profile fields, with each constant giving a title from a string resource and a list of
 * choices. HEIGHT and BIRTHDAY build numeric choice lists with no not-specified label, so index 0
 * is the first number. The PARAM constants read SearchOptions maps, and NICK_NAME, ADDRESS and
 * ATTACHMENT offer no choices.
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

public enum UserProfile {
    HEIGHT(null) {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.text_height);
        }

        @Override
        public List<String> getList(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // One text_height_value label for each height from 130 to 255, 126 entries; unlike the
            // search filters there is no not-specified label, so index i stands for 130 + i.
            List<String> choices = new ArrayList<>();
            Iterator it = new IntRange(130, 255).iterator();
            while (it.hasNext()) {
                // getString formats the boxed int into the label; the non-null check that follows
                // fails fast if the lookup yields null.
                String label = context.getString(R.string.text_height_value, Integer.valueOf(((IntIterator) it).nextInt()));
                Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.text_height_value, it)");
                choices.add(label);
            }
            return choices;
        }
    },
    PARAM1(null) {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.text_profile_param1);
        }

        @Override
        public List<String> getList(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Reads SearchOptions.timeOfDay, not the timeOptions map used by SearchParam.PARAM1,
            // so the two lists can differ even though both use the text_profile_param1 title.
            return CollectionsKt.toList(SearchOptions.timeOfDay.values());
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
            // Values of SearchOptions.hobbies in the map's iteration order.
            return CollectionsKt.toList(SearchOptions.hobbies.values());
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
            // Values of SearchOptions.places in the map's iteration order.
            return CollectionsKt.toList(SearchOptions.places.values());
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
            // Values of SearchOptions.emptyOptions in the map's iteration order.
            return CollectionsKt.toList(SearchOptions.emptyOptions.values());
        }
    },
    NICK_NAME(null) {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.text_nick_name);
        }

        @Override
        public List<String> getList(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Empty list: there is nothing to pick from for this field.
            return CollectionsKt.emptyList();
        }
    },
    BIRTHDAY(null) {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.text_birthday);
        }

        @Override
        public List<String> getList(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Year labels for 1940 to 2010 inclusive, 71 entries, rebuilt on every call; index i
            // is year 1940 + i, so index 70 is 2010.
            List<String> choices = new ArrayList<>();
            Iterator it = new IntRange(1940, 2010).iterator();
            while (it.hasNext()) {
                String label = context.getString(R.string.text_year_value, Integer.valueOf(((IntIterator) it).nextInt()));
                Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.text_year_value, it)");
                choices.add(label);
            }
            return choices;
        }
    },
    ADDRESS(null) {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.text_address);
        }

        @Override
        public List<String> getList(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Returns the empty list, offering no choices.
            return CollectionsKt.emptyList();
        }
    },
    /**
     * Uses text_attachments as its title, not SearchParam's text_search_attachment, and offers no
     * choices.
     */
    ATTACHMENT(null) {
        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.text_attachments);
        }

        @Override
        public List<String> getList(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return CollectionsKt.emptyList();
        }
    };

    UserProfile() {
    }

    /**
     * The marker argument is ignored; each constant passes null, and the no-argument constructor
     * runs.
     */
    UserProfile(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * HEIGHT and BIRTHDAY build a new list on each call. The others return a CollectionsKt.toList
     * value or the shared EmptyList.
     */
    public abstract List<String> getList(Context context);

    /**
     * There is no null check on context here, unlike getList, so a null Context fails inside
     * getString.
     */
    public abstract String getTitle(Context context);
}
