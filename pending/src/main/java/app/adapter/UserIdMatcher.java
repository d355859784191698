package app.adapter;

import com.telvevex.unison.service.model.User;

/**
 * Predicate that returns true for a User whose id equals userId.
 */
public final class UserIdMatcher extends y7.h_2 implements x7.l_2 {
    public final int userId;

    @Override
    public final Object c(Object o) {
        User it = (User) o;
        return it.getUserId() == this.userId;
    }

    public UserIdMatcher(int userId) {
        super(1);
        this.userId = userId;
    }
}
