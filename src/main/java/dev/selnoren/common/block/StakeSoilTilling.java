/*
 * Lets a player holding a hoe till the block under a crop post by clicking either the post or that
 * block. The post check picks the soil position, and the soil type picks the replacement: dirt,
 * grass and path become farmland, rich soil becomes rich soil farmland, and coarse dirt becomes
 * dirt. The client only reports success. The server checks permission, places the block, plays the
 * till sound and damages the hoe unless the player is in instabuild mode.
 */
package dev.selnoren.common.block;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import vectorwing.farmersdelight.common.registry.ModBlocks;

/**
 * Lets the player till the soil directly beneath a crop post with a hoe, by clicking either
 * the post or the soil itself.
 */
public final class StakeSoilTilling {
	private StakeSoilTilling() {
	}

	/**
	 * True for both vanilla farmland and rich soil farmland, the two blocks this tilling can
	 * produce.
	 */
	public static boolean isFarmland(BlockState state) {
		return state.is(Blocks.FARMLAND) || state.is(ModBlocks.RICH_SOIL_FARMLAND.get());
	}

	public static void register() {
		UseBlockCallback.EVENT.register((player, level, hand, hit) -> {
			// Spectators and players without build rights fall through to normal handling.
			if (player.isSpectator() || !player.getAbilities().mayBuild) {
				return InteractionResult.PASS;
			}
			ItemStack tool = player.getItemInHand(hand);
			if (!tool.is(ItemTags.HOES)) {
				return InteractionResult.PASS;
			}

			BlockPos clicked = hit.getBlockPos();
			BlockState clickedState = level.getBlockState(clicked);
			BlockPos soilPos;
			// A clicked post means the soil is the block below it, while a clicked block with a
			// post above it is the soil itself. Anything else is left to other handlers.
			if (CropStakeBlock.isPost(clickedState)) {
				soilPos = clicked.below();
			} else if (CropStakeBlock.isPost(level.getBlockState(clicked.above()))) {
				soilPos = clicked;
			} else {
				return InteractionResult.PASS;
			}

			BlockState soil = level.getBlockState(soilPos);
			BlockState farmland;
			if (soil.is(Blocks.DIRT) || soil.is(Blocks.GRASS_BLOCK) || soil.is(Blocks.DIRT_PATH)) {
				farmland = Blocks.FARMLAND.defaultBlockState();
			} else if (soil.is(ModBlocks.RICH_SOIL.get())) {
				farmland = ModBlocks.RICH_SOIL_FARMLAND.get().defaultBlockState();
			} else if (soil.is(Blocks.COARSE_DIRT)) {
				farmland = Blocks.DIRT.defaultBlockState();
			} else {
				return InteractionResult.PASS;
			}

			// On the client the click is claimed with SUCCESS but nothing changes, because the
			// server performs the actual block change.
			if (!(level instanceof ServerLevel serverLevel)) {
				return InteractionResult.SUCCESS;
			}
			// A failed permission check or a rejected setBlock returns FAIL before the sound plays
			// or the tool takes damage.
			if (!serverLevel.mayInteract(player, soilPos) || !serverLevel.setBlock(soilPos, farmland, Block.UPDATE_ALL)) {
				return InteractionResult.FAIL;
			}
			serverLevel.playSound(null, soilPos, SoundEvents.HOE_TILL.value(), SoundSource.BLOCKS, 1.0F, 1.0F);
			if (!player.getAbilities().instabuild) {
				tool.hurtAndBreak(1, player, hand);
			}
			return InteractionResult.SUCCESS;
		});
	}
}
