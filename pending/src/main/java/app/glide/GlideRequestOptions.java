package app.glide;

import c2.l_2;

import j2.j_2;

import s2.e_2;

import z1.f_2;
import z1.h_2;
import z1.m_2;

/**
 * These overrides narrow return types so chained calls keep this class. Each cast assumes the
 * superclass hands back an instance of this same class.
 */
public final class GlideRequestOptions extends e_2 {
    @Override
    public final s2.a_2 y(m_2 transformation) {
        return (GlideRequestOptions) z(transformation, true);
    }

    @Override
    public final s2.a_2 A() {
        return (GlideRequestOptions) super.A();
    }

    @Override
    public final s2.a_2 c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public final Object clone() {
        // Cloning runs through the same path as `e_4`.
        return (GlideRequestOptions) super.e_4();
    }

    @Override
    public final s2.a_2 e_4() {
        return (GlideRequestOptions) super.e_4();
    }

    @Override
    public final s2.a_2 f(Class cls) {
        return (GlideRequestOptions) super.f(cls);
    }

    @Override
    public final s2.a_2 g(l_2 setting) {
        return (GlideRequestOptions) super.g(setting);
    }

    @Override
    public final s2.a_2 h(j_2 setting) {
        return (GlideRequestOptions) super.h(setting);
    }

    @Override
    public final s2.a_2 k() {
        // Unlike the others, this override does not delegate. It sets `H` on this instance and
        // returns that same instance.
        this.H = true;
        return this;
    }

    @Override
    public final s2.a_2 l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    public final s2.a_2 n() {
        return (GlideRequestOptions) super.n();
    }

    @Override
    public final s2.a_2 o() {
        return (GlideRequestOptions) super.o();
    }

    @Override
    public final s2.a_2 q(int i, int j) {
        return (GlideRequestOptions) super.q(i, j);
    }

    @Override
    public final s2.a_2 r() {
        return (GlideRequestOptions) super.r();
    }

    @Override
    public final s2.a_2 t(h_2 key, Object value) {
        return (GlideRequestOptions) super.t(key, value);
    }

    @Override
    public final s2.a_2 u(f_2 key) {
        return (GlideRequestOptions) super.u(key);
    }

    @Override
    public final s2.a_2 v() {
        return (GlideRequestOptions) super.v();
    }

    @Override
    public final GlideRequestOptions b(s2.a_2<?> options) {
        return (GlideRequestOptions) super.b(options);
    }
}
