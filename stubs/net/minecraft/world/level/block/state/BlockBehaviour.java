// Stand-in for Minecraft's BlockBehaviour (not available here): only the members the mod calls.
package net.minecraft.world.level.block.state;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final boolean hasCollision;
    protected final boolean isRandomlyTicking;

    public BlockBehaviour(Properties properties) {
        this.properties = properties;
        this.hasCollision = properties.hasCollision;
        this.isRandomlyTicking = properties.isRandomlyTicking;
    }

    public abstract Item asItem();

    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos,
                                     Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        return state;
    }

    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    protected boolean isRandomlyTicking(BlockState state) {
        return isRandomlyTicking;
    }

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.block();
    }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return hasCollision ? state.getShape(level, pos, context) : Shapes.empty();
    }

    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    protected FluidState getFluidState(BlockState state) {
        return Fluids.EMPTY.defaultFluidState();
    }

    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        return properties.replaceable && !context.getItemInHand().is(asItem());
    }

    /**
     * Unlike the game, which passes the block's loot table to the loot system with its random
     * rolls, functions and conditions, this stub reads the table JSON from the classpath and keeps
     * only the first item entry in each pool, a count from any function with a plain count, and
     * block_state_property conditions. The params builder is ignored, so tool, enchantment and
     * explosion conditions never apply, and any other condition throws instead of being tested.
     */
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        if (!properties.hasDrops) {
            return List.of();
        }
        Identifier id = properties.id == null ? null : properties.id.identifier();
        InputStream in = id == null ? null : BlockBehaviour.class.getClassLoader()
                .getResourceAsStream("data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json");
        if (in == null) {
            // Stands in for the vanilla and Farmer's Delight tables that this build lacks; any other block
            // without a table drops nothing, as in the game.
            boolean hostTable = id != null && (id.getNamespace().equals("minecraft") || id.getNamespace().equals("farmersdelight"));
            return !hostTable || asItem() == Items.AIR ? List.of() : List.of(new ItemStack(asItem()));
        }
        List<ItemStack> drops = new ArrayList<>();
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject table = JsonParser.parseReader(reader).getAsJsonObject();
            for (JsonElement pool : table.has("pools") ? table.getAsJsonArray("pools") : new JsonArray()) {
                for (JsonElement entry : pool.getAsJsonObject().getAsJsonArray("entries")) {
                    JsonObject item = firstItemEntry(entry.getAsJsonObject());
                    if (item != null) {
                        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(item.get("name").getAsString())));
                        for (JsonElement function : item.has("functions") ? item.getAsJsonArray("functions") : new JsonArray()) {
                            JsonElement count = function.getAsJsonObject().get("count");
                            if (count != null && count.isJsonPrimitive() && conditionsHold(function.getAsJsonObject(), state)) {
                                stack.setCount(count.getAsInt());
                            }
                        }
                        if (!stack.isEmpty() && conditionsHold(item, state)) {
                            drops.add(stack);
                        }
                        break;
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Bad loot table for " + id, e);
        }
        return drops;
    }

    // Only the block_state_property condition, the one the mod's tables use.
    private static boolean conditionsHold(JsonObject entry, BlockState state) {
        for (JsonElement condition : entry.has("conditions") ? entry.getAsJsonArray("conditions") : new JsonArray()) {
            JsonObject test = condition.getAsJsonObject();
            if (!test.get("condition").getAsString().equals("minecraft:block_state_property")) {
                throw new IllegalStateException("Unsupported loot condition " + test.get("condition"));
            }
            for (Map.Entry<String, JsonElement> property : test.getAsJsonObject("properties").entrySet()) {
                if (!property.getValue().getAsString().equals(state.valueName(property.getKey()))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static JsonObject firstItemEntry(JsonObject entry) {
        String type = entry.has("type") ? entry.get("type").getAsString() : "";
        if (type.equals("minecraft:item") || type.equals("item")) {
            return entry;
        }
        for (JsonElement child : entry.has("children") ? entry.getAsJsonArray("children") : new JsonArray()) {
            JsonObject found = firstItemEntry(child.getAsJsonObject());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        return new ItemStack(asItem());
    }

    /**
     * The player is ignored here, giving 1 / hardness / 30 as if the right tool were used at base
     * speed, whereas the game divides the player's own dig speed by the hardness and by 30 or 100,
     * depending on whether the tool suits the block.
     */
    protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        float speed = state.getDestroySpeed(level, pos);
        if (speed < 0) {
            return 0.0F;
        }
        return speed == 0 ? 1.0F : 1.0F / speed / 30.0F;
    }

    public static class Properties {
        ResourceKey<Block> id;
        boolean hasCollision = true;
        float destroyTime;
        boolean isRandomlyTicking;
        boolean replaceable;
        boolean isAir;
        boolean hasDrops = true;

        private Properties() {
        }

        public static Properties of() {
            return new Properties();
        }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties from = block.properties;
            Properties copy = new Properties();
            copy.hasCollision = from.hasCollision;
            copy.destroyTime = from.destroyTime;
            copy.isRandomlyTicking = from.isRandomlyTicking;
            copy.replaceable = from.replaceable;
            copy.isAir = from.isAir;
            copy.hasDrops = from.hasDrops;
            return copy;
        }

        public Properties setId(ResourceKey<Block> id) {
            this.id = id;
            return this;
        }

        public ResourceKey<Block> id() {
            return id;
        }

        public Properties noCollision() {
            this.hasCollision = false;
            return this;
        }

        /**
         * This has no effect in this stub, whereas the game marks the block as not occluding its
         * neighbours' faces.
         */
        public Properties noOcclusion() {
            return this;
        }

        /**
         * The explosion resistance is dropped in this stub, whereas the game stores it for the
         * block.
         */
        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            return this;
        }

        public Properties strength(float strength) {
            return strength(strength, strength);
        }

        public Properties instabreak() {
            return strength(0.0F);
        }

        /**
         * The sound type is dropped in this stub, whereas the game stores it for the block's step,
         * break and place sounds.
         */
        public Properties sound(SoundType soundType) {
            return this;
        }

        public Properties randomTicks() {
            this.isRandomlyTicking = true;
            return this;
        }

        public Properties replaceable() {
            this.replaceable = true;
            return this;
        }

        public Properties air() {
            this.isAir = true;
            return this;
        }

        /**
         * This has no effect in this stub, whereas the game records that the block never counts as
         * solid.
         */
        public Properties forceSolidOff() {
            return this;
        }

        public Properties noLootTable() {
            this.hasDrops = false;
            return this;
        }

        /**
         * This has no effect in this stub, whereas the game turns off the block's terrain
         * particles.
         */
        public Properties noTerrainParticles() {
            return this;
        }

    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            super(owner, values);
        }

        public Block getBlock() {
            return owner;
        }

        private BlockState asState() {
            return (BlockState) this;
        }

        public boolean is(Block block) {
            return owner == block;
        }

        public boolean is(TagKey<Block> tag) {
            return owner.builtInRegistryHolder().is(tag);
        }

        public boolean isAir() {
            return owner.properties.isAir;
        }

        public boolean canBeReplaced() {
            return owner.properties.replaceable;
        }

        public boolean canBeReplaced(BlockPlaceContext context) {
            return owner.canBeReplaced(asState(), context);
        }

        public float getDestroySpeed(BlockGetter level, BlockPos pos) {
            return owner.properties.destroyTime;
        }

        public RenderShape getRenderShape() {
            return owner.getRenderShape(asState());
        }

        public FluidState getFluidState() {
            return owner.getFluidState(asState());
        }

        public VoxelShape getShape(BlockGetter level, BlockPos pos) {
            return getShape(level, pos, CollisionContext.empty());
        }

        public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) {
            return owner.getShape(asState(), level, pos, context);
        }

        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
            return getCollisionShape(level, pos, CollisionContext.empty());
        }

        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) {
            return owner.getCollisionShape(asState(), level, pos, context);
        }

        public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
            return Shapes.isFaceFull(getCollisionShape(level, pos), face);
        }

        public boolean canSurvive(LevelReader level, BlockPos pos) {
            return owner.canSurvive(asState(), level, pos);
        }

        public BlockState updateShape(LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction,
                                      BlockPos neighborPos, BlockState neighborState, RandomSource random) {
            return owner.updateShape(asState(), level, ticks, pos, direction, neighborPos, neighborState, random);
        }

        public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
            owner.tick(asState(), level, pos, random);
        }

        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
            owner.randomTick(asState(), level, pos, random);
        }

        public boolean isRandomlyTicking() {
            return owner.isRandomlyTicking(asState());
        }

        public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
            owner.onPlace(asState(), level, pos, oldState, movedByPiston);
        }

        public void affectNeighborsAfterRemoval(ServerLevel level, BlockPos pos, boolean movedByPiston) {
            owner.affectNeighborsAfterRemoval(asState(), level, pos, movedByPiston);
        }

        public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return owner.useItemOn(stack, asState(), level, hit.getBlockPos(), player, hand, hit);
        }

        public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
            return owner.useWithoutItem(asState(), level, hit.getBlockPos(), player, hit);
        }

        public List<ItemStack> getDrops(LootParams.Builder params) {
            return owner.getDrops(asState(), params);
        }

    }
}
