/*
 * Drives ZoomAnimator by hand through a zoom in, a scroll and a zoom out. It checks that each
 * settles on its value after enough ticks, and that zooming out ends at 1.0 in IDLE.
 */
package britetor.core.anim;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ZoomAnimatorTest {
    @Test
    void finishedZoomInHoldsAndFollowsALaterScroll() {
        ZoomAnimator zoom = new ZoomAnimator();
        zoom.zoomIn(4.0);
        zoom.tick(0.3);
        zoom.tick(0.1);
        assertEquals(4.0, zoom.current(), 1e-9);
        assertEquals(ZoomAnimator.State.ZOOMING, zoom.state());

        zoom.applyScroll(-1.0, 0.25);
        zoom.tick(0.3);
        assertEquals(5.0, zoom.current(), 1e-9);

        zoom.zoomOut();
        zoom.tick(0.3);
        assertEquals(1.0, zoom.current(), 1e-9);
        assertEquals(ZoomAnimator.State.IDLE, zoom.state());
    }
}
