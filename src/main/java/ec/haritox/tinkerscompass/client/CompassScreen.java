/*
 * A naming dialog for one compass slot. init builds two centred hint labels, a text box filled
 * with the current name, and save and cancel buttons. Save sends SaveCompassNamePacket with the
 * slot index and the typed text, then closes. Cancel only closes. The world keeps running behind a
 * transparent background.
 */
package ec.haritox.tinkerscompass.client;

import ec.haritox.tinkerscompass.network.SaveCompassNamePacket;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.NullMarked;
import org.jspecify.annotations.Nullable;

@NullMarked
public class CompassScreen extends Screen {
    private final int slotIndex;
    private final String initialName;
    /**
     * Stays null until init runs. init runs again on resize and replaces the box with a new one.
     */
    private @Nullable EditBox nameInput;

    public CompassScreen(int slotIndex, String initialName) {
        super(Component.translatable("gui.tinkerscompass.title"));
        this.slotIndex = slotIndex;
        this.initialName = initialName;
    }

    @Override
    protected void init() {
        super.init();
        int centerX = this.width / 2;
        int centerY = this.height / 2;

        StringWidget titleLabel = new StringWidget(Component.translatable("message.tinkerscompass.remember_hint"), this.font);
        StringWidget xpLabel = new StringWidget(Component.translatable("message.tinkerscompass.xp_hint"), this.font);
        // Each label's x is shifted left by half its rendered width so the text is centred on the
        // screen.
        titleLabel.setX(centerX - (this.font.width(titleLabel.getMessage()) / 2)); titleLabel.setY(centerY - 55);
        xpLabel.setX(centerX - (this.font.width(xpLabel.getMessage()) / 2)); xpLabel.setY(centerY - 35);

        this.addRenderableWidget(titleLabel);
        this.addRenderableWidget(xpLabel);

        this.nameInput = new EditBox(this.font, centerX - 150, centerY - 10, 300, 20, Component.empty());
        // At most 32 characters can be typed, and the initial name is set after this limit.
        this.nameInput.setMaxLength(32);
        this.nameInput.setValue(this.initialName);
        this.addRenderableWidget(this.nameInput);
        this.setInitialFocus(this.nameInput);

        this.addRenderableWidget(Button.builder(Component.translatable("gui.tinkerscompass.name_button"), (button) -> {
            // Guards the nullable field inside the lambda, even though init has already assigned
            // it.
            if (this.nameInput != null) {
                ClientPlayNetworking.send(
                        new SaveCompassNamePacket(slotIndex, this.nameInput.getValue())
                );
            }
            // The dialog closes whether or not a packet was sent.
            this.onClose();
        }).bounds(centerX - 155, centerY + 25, 150, 20).build());

        // Cancel sends nothing, so the slot keeps its current name.
        this.addRenderableWidget(Button.builder(Component.translatable("gui.tinkerscompass.cancel_button"), (button) -> this.onClose()).bounds(centerX + 5, centerY + 25, 150, 20).build());
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
        this.extractTransparentBackground(extractor);
    }

    @Override
    public boolean isPauseScreen() {
        // The game does not pause while the dialog is open.
        return false;
    }
}
