package app.interest;

import e.k.d.a.e_2;

/**
 * Both callbacks do nothing, and the adapter argument is not stored.
 */
public class EmptyImageLoadListenerA implements e_2 {
    public EmptyImageLoadListenerA(InterestCardAdapter interestCardAdapter) {
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
