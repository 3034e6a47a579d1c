package app.interest;

import e.k.d.a.e_2;

/**
 * Both methods do nothing, and the adapter argument is not stored.
 */
public class EmptyImageLoadCallbackOne implements e_2 {
    public EmptyImageLoadCallbackOne(InterestListAdapter2 adapter) {
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
