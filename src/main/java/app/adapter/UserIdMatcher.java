/*
 * A Kotlin (User) -> Boolean predicate that returns true when a user's id equals the stored
 * userId; super(1) declares its one-argument arity.
 */
package app.adapter;

import com.telvevex.unison.service.model.User;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UserIdMatcher extends Lambda implements Function1 {
    public final int userId;

    @Override
    public final Object invoke(Object o) {
        User it = (User) o;
        return it.getUserId() == this.userId;
    }

    public UserIdMatcher(int userId) {
        super(1);
        this.userId = userId;
    }
}
