package app.support;

import android.content.Context;

import f6.h_2;
import f6.s_2;

public final class ComponentProvider implements p6.a_2 {
    public final int providerKind_;
    public final Object providerArg_;
    public final Object providerContext_;

    // The kind selects which object the provider builds from its two arguments.
    @Override
    public final Object get() {
        switch (providerKind_) {
            case 0: {
                d app = (d) providerArg_;
                Context context = (Context) providerContext_;
                return new u6.a_2(context, app.c(), (m6.c_2) app.d_3.a(m6.c_2.class));
            }
            default: {
                h_2 container = (h_2) providerArg_;
                f6.b_2 component = (f6.b_2) providerContext_;
                return component.e.a(new s_2(component, container));
            }
        }
    }

    public ComponentProvider(int kind, Object arg, Object context) {
        this.providerKind_ = kind;
        this.providerArg_ = arg;
        this.providerContext_ = context;
    }
}
