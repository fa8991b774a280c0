// Stand-in for the game's SmithingTemplateItem: a template item, with descriptions and slot icons the
// stand-in has no screen to show.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class SmithingTemplateItem extends Item {
    public SmithingTemplateItem(Component appliesTo, Component ingredients, Component baseSlotDescription,
            Component additionsSlotDescription, List<Identifier> baseSlotEmptyIcons, List<Identifier> additionalSlotEmptyIcons,
            Properties properties) {
        super(properties);
    }
}
