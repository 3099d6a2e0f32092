/*
 * Checks two client-side behaviours through the shared host: the loading overlay's background
 * colour and logo location must equal fixed values, and two tutorial toasts queued together must
 * vanish in order, the first after 20 ticks and the second only after another 20.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.thestalker.GameTest;
import net.minecraft.client.gui.components.toasts.TutorialToast;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.network.chat.Component;

/** The client's own look: the loading splash rebranded at start, tutorial toasts hidden one by one. */
class TmBootTest extends GameTest {
	@Test
	void theLoadingSplashIsRepainted() {
		assertEquals(0xFF15161A, LoadingOverlay.standinBackground());
		assertEquals("the_stalker:textures/gui/title/studio.png", LoadingOverlay.standinLogo().toString());
	}

	@Test
	void tutorialToastsAreHiddenOneAtATime() {
		TutorialToast first = new TutorialToast(Component.m_237115_("tutorial.move.title")), second = new TutorialToast(Component.m_237119_());
		host.client.m_91300_().addToast(first);
		host.client.m_91300_().addToast(second);
		// Twenty ticks hide only the head of the queue; the second toast must still be up, which
		// shows toasts are hidden one at a time and not all at once.
		host.tick(20);
		assertTrue(first.isHidden());
		assertFalse(second.isHidden());
		host.tick(20);
		assertTrue(second.isHidden());
	}
}
