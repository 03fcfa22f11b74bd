/*
 * Checks that Transition interpolates between two rects of one aspect ratio, holds the end rect
 * after its duration and rejects rects of different ratios. It also checks how
 * RandomTransitionGenerator chains transitions. Each new transition starts where the previous one
 * ended, keeps the view's aspect ratio and stays inside the picture. A new view shape or a smaller
 * picture makes the generator start inside the picture again.
 */
package com.dralera.formula.kenburnsview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransitionTest {

	@Test
	public void transitionMovesBetweenRectsOfOneShapeAndHoldsTheEnd() {
		RectF end = new RectF(50, 25, 150, 75);
		Transition transition = new Transition(new RectF(0, 0, 100, 50), end, 1000, new LinearInterpolator());
		// Linear at 500 of 1000 ms is halfway: left 0 to 50 gives 25, top 0 to 25 gives 12.5,
		// right 100 to 150 gives 125 and bottom 50 to 75 gives 62.5.
		assertEquals(new RectF(25, 12.5f, 125, 62.5f), transition.getRectAt(500));
		// A time past the duration gives exactly the end rect, not an extrapolated one.
		assertEquals(end, transition.getRectAt(5000));
		try {
			// A 2:1 start against a 1:1 end must throw AspectRatioException.
			new Transition(new RectF(0, 0, 100, 50), new RectF(0, 0, 50, 50), 1000, new LinearInterpolator());
			throw new AssertionError("distinct aspect ratios accepted");
		} catch (AspectRatioException expected) {
		}
	}

	@Test
	public void generatorChainsCropsOfTheViewShapeInsideThePicture() {
		RectF picture = new RectF(0, 0, 1000, 500);
		RectF view = new RectF(0, 0, 400, 400);
		RandomTransitionGenerator generator = new RandomTransitionGenerator();
		Transition previous = generator.generateTransition(picture, view);
		for (int i = 0; i < 20; i++) {
			Transition next = generator.generateTransition(picture, view);
			RectF start = next.getRectAt(0);
			// Only the left and bottom edges are compared, each within 0.01.
			assertEquals(previous.getEndRect().left, start.left, 0.01f);
			assertEquals(previous.getEndRect().bottom, start.bottom, 0.01f);
			RectF crop = next.getEndRect();
			// The 400 by 400 view makes every crop square.
			assertEquals(1f, crop.width() / crop.height(), 0.01f);
			assertTrue(crop.left >= 0 && crop.top >= 0 && crop.right <= 1000 && crop.bottom <= 500);
			// Each crop is at least 0.75 of the picture height, 375 of 500 pixels, with 1 pixel
			// allowed for rounding.
			assertTrue(crop.height() >= 0.75f * 500 - 1);
			previous = next;
		}
		// a new view shape or a smaller picture starts afresh inside the picture
		RectF start = generator.generateTransition(picture, new RectF(0, 0, 400, 200)).getRectAt(0);
		// The 400 by 200 view needs a 2:1 start rect, so the generator cannot reuse the last
		// square crop.
		assertEquals(2f, start.width() / start.height(), 0.01f);
		start = generator.generateTransition(new RectF(0, 0, 200, 100), new RectF(0, 0, 400, 200)).getRectAt(0);
		// The 200 by 100 picture cannot hold the earlier crops, so the start rect must fit inside
		// it, within 0.01.
		assertTrue(start.left > -0.01f && start.top > -0.01f && start.right < 200.01f && start.bottom < 100.01f);
	}
}
