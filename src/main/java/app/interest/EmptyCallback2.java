package app.interest;

    // Image load listener that ignores both callbacks
    public class EmptyCallback2 implements e.k.d.a.e_2 {
        public EmptyCallback2(InterestListAdapter adapter) {}

        @Override
        public void a() {}

        @Override
        public void b() {}
    }
