package dev.selnoren.common.block.entity;

import dev.selnoren.common.block.PizzaDoughBlock;
import dev.selnoren.common.pizza.PizzaComposition;
import dev.selnoren.common.registry.ModBlockEntities;
import dev.selnoren.common.registry.ModBlocks;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * The toppings and cut quarters of a pizza dough block. The composition is never null, and the
 * same object is returned until it is replaced: renderers and the rolling pin compare references.
 */
public final class PizzaDoughBlockEntity extends BlockEntity {
    private PizzaComposition composition = PizzaComposition.empty();

    public PizzaDoughBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PIZZA_DOUGH, pos, state);
    }

    public PizzaComposition composition() {
        return composition;
    }

    /** Stores the argument unchanged, then mirrors its division into the block state. */
    public void setComposition(PizzaComposition composition) {
        this.composition = Objects.requireNonNull(composition, "composition");
        setChanged();
        syncDivisionBlockState();
        if (level != null) {
            BlockState state = level.getBlockState(worldPosition);
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_CLIENTS);
        }
    }

    /**
     * Server only: DIVISION and DIVISION_FACING follow the composition, which is all the division
     * overlay reads. The state is written only when it differs.
     */
    public void syncDivisionBlockState() {
        if (level == null || level.isClientSide()) {
            return;
        }
        BlockState state = level.getBlockState(worldPosition);
        if (!state.is(ModBlocks.PIZZA_DOUGH)) {
            return;
        }
        Direction facing = switch (composition.orientation()) {
            case "east" -> Direction.EAST;
            case "south" -> Direction.SOUTH;
            case "west" -> Direction.WEST;
            default -> Direction.NORTH;
        };
        BlockState synced = state.setValue(PizzaDoughBlock.DIVISION, composition.divisionState())
                .setValue(PizzaDoughBlock.DIVISION_FACING, facing);
        if (synced != state) {
            level.setBlock(worldPosition, synced, Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Missing or unreadable data loads as plain dough.
        composition = input.read("Composition", PizzaComposition.CODEC).orElseGet(PizzaComposition::empty);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.store("Composition", PizzaComposition.CODEC, composition);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
