// Stand-in for com.google.android.gms.maps.CameraUpdate (Play services maps, which works only through the Play services
// app that no machine here has): a move of the camera from where it is.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.function.UnaryOperator;

public final class CameraUpdate {
    final UnaryOperator<CameraPosition> move;

    CameraUpdate(UnaryOperator<CameraPosition> move) {
        this.move = move;
    }
}
