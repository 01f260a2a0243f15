package in.lormeren.android;

public final class Manifest {
    public static final class permission {
        /**
         * Permission name bound to this package for receiving its push messages.
         */
        public static final String C2D_MESSAGE="in.lormeren.android.permission.C2D_MESSAGE";
    }
}
