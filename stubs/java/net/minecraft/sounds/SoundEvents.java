// Stand-in for the game's SoundEvents: the sounds the mod plays (the stand-in plays none aloud).
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent COPPER_GOLEM_BECOME_STATUE = new SoundEvent("entity.copper_golem.become_statue");
    public static final SoundEvent LODESTONE_PLACE = new SoundEvent("block.lodestone.place");
    public static final SoundEvent LODESTONE_COMPASS_LOCK = new SoundEvent("item.lodestone_compass.lock");
    public static final SoundEvent COPPER_BULB_TURN_ON = new SoundEvent("block.copper_bulb.turn_on");
    public static final SoundEvent COPPER_BULB_TURN_OFF = new SoundEvent("block.copper_bulb.turn_off");
}
