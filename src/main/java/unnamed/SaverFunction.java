/*
 * One-argument function that forwards its argument to a saver helper chosen by kind. Kind 0 goes
 * to SaverKt.b, kinds 1 to 28 go to distinct SaversKt functions, and any other value, including 29
 * and negatives, goes to SaversKt.y. The kind is final, so each instance always routes to the same
 * helper.
 */
package unnamed;

import androidx.compose.runtime.saveable.SaverKt;
import androidx.compose.ui.text.SaversKt;

public final class SaverFunction implements r80 {
    public final int kind;

    public SaverFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return SaverKt.b(obj);
            case 1:
                return SaversKt.x(obj);
            case 2:
                return SaversKt.k(obj);
            case 3:
                return SaversKt.G(obj);
            case 4:
                return SaversKt.j0(obj);
            case 5:
                return SaversKt.D(obj);
            case 6:
                return SaversKt.B(obj);
            case 7:
                return SaversKt.c0(obj);
            case 8:
                return SaversKt.w(obj);
            case 9:
                return SaversKt.L(obj);
            case 10:
                return SaversKt.h(obj);
            case 11:
                return SaversKt.b0(obj);
            case 12:
                return SaversKt.I(obj);
            case 13:
                return SaversKt.f0(obj);
            case 14:
                // This is SaversKt.b, unlike case 0, which calls SaverKt.b from the runtime
                // saveable package.
                return SaversKt.b(obj);
            case 15:
                return SaversKt.d(obj);
            case 16:
                return SaversKt.J(obj);
            case 17:
                return SaversKt.S(obj);
            case 18:
                return SaversKt.T(obj);
            case 19:
                return SaversKt.q(obj);
            case 20:
                return SaversKt.o(obj);
            case 21:
                return SaversKt.f(obj);
            case 22:
                return SaversKt.z(obj);
            case 23:
                return SaversKt.F(obj);
            case 24:
                return SaversKt.P(obj);
            case 25:
                return SaversKt.A(obj);
            case 26:
                return SaversKt.E(obj);
            case 27:
                return SaversKt.i0(obj);
            case 28:
                return SaversKt.a(obj);
            // The default covers kind 29 and every unlisted value, so a mistyped kind routes to
            // SaversKt.y rather than failing.
            default:
                return SaversKt.y(obj);
        }
    }
}
