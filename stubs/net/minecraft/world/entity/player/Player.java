// Stand-in for Minecraft's Player (not available here): only the members the mod calls.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stat;
import net.minecraft.util.Prediction;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    public @Nullable AbstractContainerMenu containerMenu;
    private int containerCounter;

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public boolean canEat(boolean canAlwaysEat) {
        return abilities.invulnerable || canAlwaysEat || foodData.needsFood();
    }

    private static int inventorySlot(EquipmentSlot slot, Inventory inventory) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelectedSlot();
            case OFFHAND -> Inventory.SLOT_OFFHAND;
            case FEET -> 36;
            case LEGS -> 37;
            case CHEST -> 38;
            case HEAD -> 39;
        };
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return inventory.getItem(inventorySlot(slot, inventory));
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        inventory.setItem(inventorySlot(slot, inventory), stack);
    }

    // Ticks every carried stack (hands get their equipment slot), as the server does each tick.
    @Override
    public void tick() {
        if (!(level() instanceof ServerLevel server)) return;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            EquipmentSlot slot = i == inventory.getSelectedSlot() ? EquipmentSlot.MAINHAND
                    : i == Inventory.SLOT_OFFHAND ? EquipmentSlot.OFFHAND : null;
            inventory.getItem(i).inventoryTick(server, this, slot);
        }
    }

    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    public @Nullable ItemEntity drop(ItemStack stack, boolean throwRandomly) {
        if (stack.isEmpty()) return null;
        // Drops at a fixed height with no motion or pickup delay, ignoring throwRandomly;
        // Minecraft's Player sets a pickup delay and throws the item.
        ItemEntity entity = new ItemEntity(level(), getX(), getY() + 1.3, getZ(), stack);
        level().addFreshEntity(entity);
        return entity;
    }

    public @Nullable ItemEntity drop(ItemStack stack, boolean throwRandomly, Prediction prediction) {
        return drop(stack, throwRandomly);
    }

    public boolean mayUseItemAt(BlockPos pos, Direction face, ItemStack stack) {
        // Only the mayBuild flag counts here; Minecraft's Player also lets a stack's
        // adventure-mode placing rules allow it.
        return abilities.mayBuild;
    }

    public boolean isSecondaryUseActive() {
        return isShiftKeyDown();
    }

    public void awardStat(Stat<?> stat) {
        awardStat(stat, 1);
    }

    public void awardStat(Stat<?> stat, int amount) {
    }

    // Builds the provider's menu and makes it the open one.
    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        // Minecraft's base Player returns empty here and the server player builds and sends the
        // menu; this stub builds and keeps it itself, with ids cycling 1 to 100.
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, inventory, this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        // Minecraft's Player falls back to its own inventory menu here, not null.
        containerMenu = null;
    }
}
