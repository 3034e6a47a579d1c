package app.interest;

import e.k.d.a.e_2;

/**
 * Both methods do nothing, and the adapter argument is not stored.
 */
public class EmptyImageLoadCallbackTwo implements e_2 {
    public EmptyImageLoadCallbackTwo(InterestCardAdapter5 adapter) {
    }
    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
