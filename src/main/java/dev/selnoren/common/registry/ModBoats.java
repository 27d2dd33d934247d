/*
 * Registers boat and chest-boat entity types, plus the items that place them, for three wood
 * variants: olive, almond and fruit cherry. Everything runs during class initialization, which
 * executes the static initializers top to bottom. For each variant the code builds resource keys,
 * then registers the entity types, then registers items that point back at those entity types.
 * Entity factories reach their items through private getters, so the circular link between entity
 * and item is only followed later. Calling register() is all that is needed to trigger the whole
 * sequence.
 */
package dev.selnoren.common.registry;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.vehicle.boat.Boat;
import net.minecraft.world.entity.vehicle.boat.ChestBoat;
import net.minecraft.world.item.BoatItem;
import net.minecraft.world.item.Item;

/**
 * Never instantiated; it only holds registry constants whose values exist once the class has been
 * initialized.
 */
public final class ModBoats {
    private ModBoats() {
    }

    // Olive boat entity
    public static final ResourceKey<EntityType<?>> OLIVE_BOAT_ENTITY_KEY = ResourceKey
            .create(BuiltInRegistries.ENTITY_TYPE.key(), ModRegistries.id("olive_boat"));
    public static final ResourceKey<EntityType<?>> OLIVE_CHEST_BOAT_ENTITY_KEY = ResourceKey
            .create(BuiltInRegistries.ENTITY_TYPE.key(), ModRegistries.id("olive_chest_boat"));
    /**
     * The factory lambda runs each time a boat of this type is spawned, not now, so the getter
     * reference works even though OLIVE_BOAT_ITEM is still unassigned at this point. The hitbox is
     * 1.375 wide by 0.5625 tall, with the eye at the top edge. noLootTable gives the type no loot
     * table of its own, and the tracking range of 10 is counted in chunks.
     */
    public static final EntityType<Boat> OLIVE_BOAT_ENTITY = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            OLIVE_BOAT_ENTITY_KEY,
            EntityType.Builder
                    .of((type, level) -> new Boat(type, level, ModBoats::getOliveBoatItem), MobCategory.MISC)
                    .noLootTable()
                    .sized(1.375F, 0.5625F)
                    .eyeHeight(0.5625F)
                    .clientTrackingRange(10)
                    .build(OLIVE_BOAT_ENTITY_KEY));

    /**
     * Uses the same dimensions and tracking as the plain boat, so the chest variant occupies the
     * same space; only the entity class and the item it resolves differ.
     */
    public static final EntityType<ChestBoat> OLIVE_CHEST_BOAT_ENTITY = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            OLIVE_CHEST_BOAT_ENTITY_KEY,
            EntityType.Builder
                    .of((type, level) -> new ChestBoat(type, level, ModBoats::getOliveChestBoatItem),
                            MobCategory.MISC)
                    .noLootTable()
                    .sized(1.375F, 0.5625F)
                    .eyeHeight(0.5625F)
                    .clientTrackingRange(10)
                    .build(OLIVE_CHEST_BOAT_ENTITY_KEY));
    

    // Olive boat item
    public static final ResourceKey<Item> OLIVE_BOAT_ITEM_KEY = ResourceKey
            .create(BuiltInRegistries.ITEM.key(), ModRegistries.id("olive_boat"));
    /**
     * Must come after OLIVE_BOAT_ENTITY, because the entity field is read immediately here;
     * declared earlier, it would pass null to BoatItem. The item reuses the entity's path, which
     * does not clash because the two keys belong to different registries. setId binds the
     * properties to the same key used for registration, and stacksTo(1) caps each stack at one
     * boat.
     */
    public static final Item OLIVE_BOAT_ITEM = Registry.register(BuiltInRegistries.ITEM, OLIVE_BOAT_ITEM_KEY,
            new BoatItem(OLIVE_BOAT_ENTITY, new Item.Properties().stacksTo(1).setId(OLIVE_BOAT_ITEM_KEY)));

    public static final ResourceKey<Item> OLIVE_CHEST_BOAT_ITEM_KEY = ResourceKey
            .create(BuiltInRegistries.ITEM.key(), ModRegistries.id("olive_chest_boat"));
    public static final Item OLIVE_CHEST_BOAT_ITEM = Registry.register(BuiltInRegistries.ITEM,
            OLIVE_CHEST_BOAT_ITEM_KEY,
            new BoatItem(OLIVE_CHEST_BOAT_ENTITY, new Item.Properties().stacksTo(1).setId(OLIVE_CHEST_BOAT_ITEM_KEY)));

    /**
     * Read only when a boat entity asks for its item, by which time class initialization has
     * assigned the field. Going through a method avoids touching the field while the entity type
     * is still being built.
     */
    private static Item getOliveBoatItem() {
        return OLIVE_BOAT_ITEM;
    }

    /**
     * Chest-boat counterpart of getOliveBoatItem, resolved lazily by OLIVE_CHEST_BOAT_ENTITY.
     */
    private static Item getOliveChestBoatItem() {
        return OLIVE_CHEST_BOAT_ITEM;
    }

    // Almond boat entity
    public static final ResourceKey<EntityType<?>> ALMOND_BOAT_ENTITY_KEY = ResourceKey
            .create(BuiltInRegistries.ENTITY_TYPE.key(), ModRegistries.id("almond_boat"));
    public static final ResourceKey<EntityType<?>> ALMOND_CHEST_BOAT_ENTITY_KEY = ResourceKey
            .create(BuiltInRegistries.ENTITY_TYPE.key(), ModRegistries.id("almond_chest_boat"));
    /**
     * Repeats the olive pattern with almond keys; the item getter is likewise only dereferenced
     * after this class has finished initializing.
     */
    public static final EntityType<Boat> ALMOND_BOAT_ENTITY = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            ALMOND_BOAT_ENTITY_KEY,
            EntityType.Builder
                    .of((type, level) -> new Boat(type, level, ModBoats::getAlmondBoatItem), MobCategory.MISC)
                    .noLootTable()
                    .sized(1.375F, 0.5625F)
                    .eyeHeight(0.5625F)
                    .clientTrackingRange(10)
                    .build(ALMOND_BOAT_ENTITY_KEY));

    public static final EntityType<ChestBoat> ALMOND_CHEST_BOAT_ENTITY = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            ALMOND_CHEST_BOAT_ENTITY_KEY,
            EntityType.Builder
                    .of((type, level) -> new ChestBoat(type, level, ModBoats::getAlmondChestBoatItem),
                            MobCategory.MISC)
                    .noLootTable()
                    .sized(1.375F, 0.5625F)
                    .eyeHeight(0.5625F)
                    .clientTrackingRange(10)
                    .build(ALMOND_CHEST_BOAT_ENTITY_KEY));

    // Almond boat item
    public static final ResourceKey<Item> ALMOND_BOAT_ITEM_KEY = ResourceKey
            .create(BuiltInRegistries.ITEM.key(), ModRegistries.id("almond_boat"));
    /**
     * Depends on ALMOND_BOAT_ENTITY above already holding its registered value; moving this block
     * above the entity blocks would break that.
     */
    public static final Item ALMOND_BOAT_ITEM = Registry.register(BuiltInRegistries.ITEM, ALMOND_BOAT_ITEM_KEY,
            new BoatItem(ALMOND_BOAT_ENTITY, new Item.Properties().stacksTo(1).setId(ALMOND_BOAT_ITEM_KEY)));

    public static final ResourceKey<Item> ALMOND_CHEST_BOAT_ITEM_KEY = ResourceKey
            .create(BuiltInRegistries.ITEM.key(), ModRegistries.id("almond_chest_boat"));
    public static final Item ALMOND_CHEST_BOAT_ITEM = Registry.register(BuiltInRegistries.ITEM,
            ALMOND_CHEST_BOAT_ITEM_KEY,
            new BoatItem(ALMOND_CHEST_BOAT_ENTITY, new Item.Properties().stacksTo(1).setId(ALMOND_CHEST_BOAT_ITEM_KEY)));

    /**
     * Lazily supplies the almond boat item to ALMOND_BOAT_ENTITY's factory.
     */
    private static Item getAlmondBoatItem() {
        return ALMOND_BOAT_ITEM;
    }

    private static Item getAlmondChestBoatItem() {
        return ALMOND_CHEST_BOAT_ITEM;
    }

    // Fruit cherry boat entity
    public static final ResourceKey<EntityType<?>> FRUIT_CHERRY_BOAT_ENTITY_KEY = ResourceKey
            .create(BuiltInRegistries.ENTITY_TYPE.key(), ModRegistries.id("fruit_cherry_boat"));
    public static final ResourceKey<EntityType<?>> FRUIT_CHERRY_CHEST_BOAT_ENTITY_KEY = ResourceKey
            .create(BuiltInRegistries.ENTITY_TYPE.key(), ModRegistries.id("fruit_cherry_chest_boat"));
    /**
     * Fruit cherry variant, with the same dimensions and tracking as the other two.
     */
    public static final EntityType<Boat> FRUIT_CHERRY_BOAT_ENTITY = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            FRUIT_CHERRY_BOAT_ENTITY_KEY,
            EntityType.Builder
                    .of((type, level) -> new Boat(type, level, ModBoats::getFruitCherryBoatItem), MobCategory.MISC)
                    .noLootTable()
                    .sized(1.375F, 0.5625F)
                    .eyeHeight(0.5625F)
                    .clientTrackingRange(10)
                    .build(FRUIT_CHERRY_BOAT_ENTITY_KEY));

    public static final EntityType<ChestBoat> FRUIT_CHERRY_CHEST_BOAT_ENTITY = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            FRUIT_CHERRY_CHEST_BOAT_ENTITY_KEY,
            EntityType.Builder
                    .of((type, level) -> new ChestBoat(type, level, ModBoats::getFruitCherryChestBoatItem),
                            MobCategory.MISC)
                    .noLootTable()
                    .sized(1.375F, 0.5625F)
                    .eyeHeight(0.5625F)
                    .clientTrackingRange(10)
                    .build(FRUIT_CHERRY_CHEST_BOAT_ENTITY_KEY));

    // Fruit cherry boat item
    public static final ResourceKey<Item> FRUIT_CHERRY_BOAT_ITEM_KEY = ResourceKey
            .create(BuiltInRegistries.ITEM.key(), ModRegistries.id("fruit_cherry_boat"));
    /**
     * Reads FRUIT_CHERRY_BOAT_ENTITY eagerly, so it relies on the declaration order above.
     */
    public static final Item FRUIT_CHERRY_BOAT_ITEM = Registry.register(BuiltInRegistries.ITEM, FRUIT_CHERRY_BOAT_ITEM_KEY,
            new BoatItem(FRUIT_CHERRY_BOAT_ENTITY, new Item.Properties().stacksTo(1).setId(FRUIT_CHERRY_BOAT_ITEM_KEY)));

    public static final ResourceKey<Item> FRUIT_CHERRY_CHEST_BOAT_ITEM_KEY = ResourceKey
            .create(BuiltInRegistries.ITEM.key(), ModRegistries.id("fruit_cherry_chest_boat"));
    public static final Item FRUIT_CHERRY_CHEST_BOAT_ITEM = Registry.register(BuiltInRegistries.ITEM,
            FRUIT_CHERRY_CHEST_BOAT_ITEM_KEY,
            new BoatItem(FRUIT_CHERRY_CHEST_BOAT_ENTITY, new Item.Properties().stacksTo(1).setId(FRUIT_CHERRY_CHEST_BOAT_ITEM_KEY)));

    /**
     * Lazily supplies the fruit cherry items to their entity factories, like the olive and almond
     * getters.
     */
    private static Item getFruitCherryBoatItem() {
        return FRUIT_CHERRY_BOAT_ITEM;
    }

    private static Item getFruitCherryChestBoatItem() {
        return FRUIT_CHERRY_CHEST_BOAT_ITEM;
    }

    /**
     * Empty on purpose: the first call forces class initialization, which performs every
     * registration above in declaration order. Later calls do nothing, since a class is
     * initialized only once, so calling it twice registers nothing twice. It must run before any
     * code looks up these entries in the registries.
     */
    public static void register() {
        // This method is intentionally empty - just ensures class is loaded
    }
}
