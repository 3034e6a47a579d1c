package app.interest;

import e.k.d.a.e_2;

/**
 * Both callbacks do nothing, and the adapter argument is not stored.
 */
public class EmptyImageLoadListenerB implements e_2  {
    public EmptyImageLoadListenerB(InterestCardAdapterC interestCardAdapterC) {
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {

    }
}
