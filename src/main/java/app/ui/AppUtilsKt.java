/*
 * Static helpers: fetching a factory object from the fragment's activity with a null check, string
 * concatenation, argument and error-message checks, and mapping integer status codes to names.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

public final class AppUtilsKt {
    public static androidx.lifecycle.ViewModelProvider.Factory requireViewModelFactory(Fragment fragment, String message) {
        androidx.lifecycle.ViewModelProvider.Factory factory = fragment.requireActivity().getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(factory, message);
        return factory;
    }

    /**
     * Example: concat("id", 3, "/", 7) returns "id3/7".
     */
    public static String concat(String prefix, int first, String separator, int second) {
        return prefix + first + separator + second;
    }

    public static void appendErrorMessage(Throwable e, StringBuilder builder, String name, String errorMsg, String errorName) {
        Object message = e.getMessage();
        String s = String.valueOf(message);
        builder.append(s);
        String errorMessage = builder.toString();
        Intrinsics.checkNotNullParameter(name, errorMsg);
        Intrinsics.checkNotNullParameter(errorMessage, errorName);
    }

    /**
     * Example: 1 gives "OK", 2 gives "BAD_CONFIG", and any other value gives the text "null";
     * authStatusName also maps 3 to "AUTH_ERROR".
     */
    public static String configStatusName(int status) {
        if (status == 1) {
            return "OK";
        }
        if (status == 2) {
            return "BAD_CONFIG";
        }
        return "null";
    }

    public static String authStatusName(int status) {
        if (status == 1) {
            return "OK";
        }
        if (status == 2) {
            return "BAD_CONFIG";
        }
        if (status == 3) {
            return "AUTH_ERROR";
        }
        return "null";
    }
}
