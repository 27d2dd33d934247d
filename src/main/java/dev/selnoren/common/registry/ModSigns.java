/*
 * Creates and registers the sign items for three woods, giving each wood a standing/wall sign item
 * and a hanging sign item that place the block pairs defined in ModBlocks. Each item key is
 * created first and then passed both to Item.Properties.setId and to Registry.register. All
 * registrations run when the class is first loaded.
 */
package dev.selnoren.common.registry;

import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.HangingSignItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.StandingAndWallBlockItem;

/**
 * Standing/wall and hanging sign items for the olive, almond and fruit
 * cherry woods, placing the sign blocks from {@link ModBlocks}.
 */
public final class ModSigns {

    /**
     * Only static members; never instantiated.
     */
    private ModSigns() {}

    // ---- Signs: stack to 16, named after their block ----
    public static final ResourceKey<Item> OLIVE_SIGN_KEY = ResourceKey.create(BuiltInRegistries.ITEM.key(), ModRegistries.id("olive_sign"));
    /**
     * Direction.DOWN is the attachment side for OLIVE_SIGN. When placement resolves downward, the
     * standing block is used; for a side direction, the wall block OLIVE_WALL_SIGN is used.
     */
    public static final Item OLIVE_SIGN = Registry.register(BuiltInRegistries.ITEM, OLIVE_SIGN_KEY, new StandingAndWallBlockItem(
            ModBlocks.OLIVE_SIGN, ModBlocks.OLIVE_WALL_SIGN,
            Direction.DOWN, new Item.Properties()
                    .stacksTo(16)
                    .useBlockDescriptionPrefix()
                    .setId(OLIVE_SIGN_KEY)));
    public static final ResourceKey<Item> OLIVE_HANGING_SIGN_KEY = ResourceKey.create(BuiltInRegistries.ITEM.key(), ModRegistries.id("olive_hanging_sign"));
    /**
     * HangingSignItem takes no Direction argument, so only the two blocks and the properties are
     * passed. OLIVE_HANGING_SIGN is the ceiling form and the wall-hanging block is the side form.
     */
    public static final Item OLIVE_HANGING_SIGN = Registry.register(BuiltInRegistries.ITEM, OLIVE_HANGING_SIGN_KEY, new HangingSignItem(
            ModBlocks.OLIVE_HANGING_SIGN, ModBlocks.OLIVE_WALL_HANGING_SIGN,
            new Item.Properties()
                    .stacksTo(16)
                    .useBlockDescriptionPrefix()
                    .setId(OLIVE_HANGING_SIGN_KEY)));
    /**
     * useBlockDescriptionPrefix makes the item take its translation key from its block, so the
     * item shares the ALMOND_SIGN block's name instead of needing its own item entry.
     */
    public static final ResourceKey<Item> ALMOND_SIGN_KEY = ResourceKey.create(BuiltInRegistries.ITEM.key(), ModRegistries.id("almond_sign"));
    public static final Item ALMOND_SIGN = Registry.register(BuiltInRegistries.ITEM, ALMOND_SIGN_KEY, new StandingAndWallBlockItem(
            ModBlocks.ALMOND_SIGN, ModBlocks.ALMOND_WALL_SIGN,
            Direction.DOWN, new Item.Properties()
                    .stacksTo(16)
                    .useBlockDescriptionPrefix()
                    .setId(ALMOND_SIGN_KEY)));
    public static final ResourceKey<Item> ALMOND_HANGING_SIGN_KEY = ResourceKey.create(BuiltInRegistries.ITEM.key(), ModRegistries.id("almond_hanging_sign"));
    public static final Item ALMOND_HANGING_SIGN = Registry.register(BuiltInRegistries.ITEM, ALMOND_HANGING_SIGN_KEY, new HangingSignItem(
            ModBlocks.ALMOND_HANGING_SIGN, ModBlocks.ALMOND_WALL_HANGING_SIGN,
            new Item.Properties()
                    .stacksTo(16)
                    .useBlockDescriptionPrefix()
                    .setId(ALMOND_HANGING_SIGN_KEY)));
    /**
     * The key passed to setId must equal the one passed to Registry.register. The item reads its
     * id from the properties when it is constructed, which is why the key is declared on the line
     * before.
     */
    public static final ResourceKey<Item> FRUIT_CHERRY_SIGN_KEY = ResourceKey.create(BuiltInRegistries.ITEM.key(), ModRegistries.id("fruit_cherry_sign"));
    public static final Item FRUIT_CHERRY_SIGN = Registry.register(BuiltInRegistries.ITEM, FRUIT_CHERRY_SIGN_KEY, new StandingAndWallBlockItem(
            ModBlocks.FRUIT_CHERRY_SIGN, ModBlocks.FRUIT_CHERRY_WALL_SIGN,
            Direction.DOWN, new Item.Properties()
                    .stacksTo(16)
                    .useBlockDescriptionPrefix()
                    .setId(FRUIT_CHERRY_SIGN_KEY)));
    public static final ResourceKey<Item> FRUIT_CHERRY_HANGING_SIGN_KEY = ResourceKey.create(BuiltInRegistries.ITEM.key(), ModRegistries.id("fruit_cherry_hanging_sign"));
    /**
     * A stack size of 16 matches the stack size set for every other sign item in this class.
     */
    public static final Item FRUIT_CHERRY_HANGING_SIGN = Registry.register(BuiltInRegistries.ITEM, FRUIT_CHERRY_HANGING_SIGN_KEY, new HangingSignItem(
            ModBlocks.FRUIT_CHERRY_HANGING_SIGN, ModBlocks.FRUIT_CHERRY_WALL_HANGING_SIGN,
            new Item.Properties()
                    .stacksTo(16)
                    .useBlockDescriptionPrefix()
                    .setId(FRUIT_CHERRY_HANGING_SIGN_KEY)));

    /** Touchpoint: one {@code static} call loads the class and therefore
     *  registers everything above. */
    public static void register() {}

}
