/*
 * Builds a small, lobed olive crown around one foliage attachment as five stacked layers inside a
 * 5x5 column. Each layer is a jittered disc whose outline a cosine pushes in and out, using a
 * random phase and 3 or 4 lobes. The outer part of the lowest layer is thinned and sometimes gets
 * a hanging leaf. Cells holding olive log or wood, or without two free blocks below, are never
 * picked. Candidates are gathered into a set first, and tryPlaceLeaf gets only those joined face
 * to face through other candidates to olive log or wood.
 */
package dev.selnoren.common.worldgen;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.selnoren.common.registry.ModBlocks;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacer;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacerType;

public final class AncientOliveFoliagePlacer extends FoliagePlacer {
    /**
     * Limits every layer to offsets -2..2 on both axes, so a larger leafRadius widens the disc but
     * never past a 5x5 square; the spike distance bound uses it too.
     */
    private static final int MAX_HORIZONTAL_REACH = 2;
    public static final MapCodec<AncientOliveFoliagePlacer> CODEC = RecordCodecBuilder.mapCodec(instance -> foliagePlacerParts(instance).apply(instance, AncientOliveFoliagePlacer::new));

    public AncientOliveFoliagePlacer(IntProvider radius, IntProvider offset) { super(radius, offset); }
    @Override protected FoliagePlacerType<?> type() { return ModTreePlacers.ANCIENT_OLIVE_FOLIAGE; }
    /**
     * Fixed at five, matching the five layers from dy -2 to 2 that createFoliage builds.
     */
    @Override public int foliageHeight(RandomSource random, int treeHeight, TreeConfiguration config) { return 5; }
    @Override protected boolean shouldSkipLocation(RandomSource random, int dx, int y, int dz, int currentRadius, boolean doubleTrunk) {
        // Round off the square corners of each layer.
        return dx * dx + dz * dz > currentRadius * currentRadius;
    }

    @Override
    protected void createFoliage(WorldGenLevel level, FoliageSetter foliageSetter, RandomSource random, TreeConfiguration config, int treeHeight, FoliageAttachment attachment, int foliageHeight, int leafRadius, int offset) {
        // With an offset of 0 the centre is one block below the attachment;
        // AncientOliveTrunkPlacer makes attachments one above each limb tip, so from those the
        // centre is the tip log.
        BlockPos center = attachment.pos().above(offset).below();
        // A leafRadius of 2 or less gives scale 1; a leafRadius of 4 gives 2 and doubles every
        // layer radius, which the 5x5 grid then clips.
        double scale = Math.max(1.0, leafRadius / 2.0);
        double asymmetricPhase = random.nextDouble() * Math.PI * 2.0;
        // The frequency and phase are drawn once and shared by all layers, so the lobes line up
        // from layer to layer.
        int asymmetryFrequency = 3 + random.nextInt(2);
        // Ranges from 0.11 to 0.17, so the outline swings by up to about ±17% around layerRadius.
        double asymmetryStrength = 0.11 + 0.06 * random.nextDouble();
        Set<BlockPos> leaves = new LinkedHashSet<>();

        // Layered crown, widest at the anchor height, with a wavy outline.
        for (int dy = -2; dy <= 2; dy++) {
            double baseRadius;
            if (dy == -2) baseRadius = 1.9;
            else if (dy == -1) baseRadius = 2.2;
            else if (dy == 0) baseRadius = 2.6;
            else if (dy == 1) baseRadius = 2.2;
            else baseRadius = 1.5;

            // Each radius varies by up to ±0.07 and each centre by up to ±0.15 per axis; the dy 0
            // layer at scale 1 lands between 2.53 and 2.67.
            double layerRadius = baseRadius * scale + random.nextDouble() * 0.14 - 0.07;
            double centreX = random.nextDouble() * 0.3 - 0.15;
            double centreZ = random.nextDouble() * 0.3 - 0.15;
            for (int dx = -MAX_HORIZONTAL_REACH; dx <= MAX_HORIZONTAL_REACH; dx++) {
                for (int dz = -MAX_HORIZONTAL_REACH; dz <= MAX_HORIZONTAL_REACH; dz++) {
                    double ax = dx - centreX;
                    double az = dz - centreZ;
                    double distance = Math.sqrt(ax * ax + az * az);
                    // A quick cut before the trigonometry below; cells beyond layerRadius + 0.5
                    // are dropped even where a lobe's threshold reaches further.
                    if (distance > layerRadius + 0.5) continue;
                    double theta = distance > 0.0 ? Math.atan2(az, ax) : 0.0;
                    // For example, layerRadius 2.6 with strength 0.15 gives about 2.99 at a lobe
                    // peak and 2.21 in a trough.
                    double threshold = layerRadius * (1.0 + asymmetryStrength * Math.cos(theta * asymmetryFrequency + asymmetricPhase));
                    if (distance > threshold) continue;

                    // Thin the outer part of the lowest layer in irregular slots.
                    if (dy == -2 && distance > layerRadius * 0.62 && Math.sin(theta * 4.0 + asymmetricPhase) < -0.25 && random.nextFloat() < 0.82F) continue;

                    BlockPos pos = center.offset(dx, dy, dz);
                    BlockState current = level.getBlockState(pos);
                    // Cells already holding olive wood never enter the set, so the crown leaves
                    // the limbs in place.
                    if (current.is(ModBlocks.OLIVE_LOG) || current.is(ModBlocks.OLIVE_WOOD)) continue;
                    // Reads the world, so leaves only planned in this call don't count as cover
                    // below.
                    if (!hasGroundClearance(level, pos)) continue;
                    boolean edge = distance > threshold - 0.55;
                    // Cells within 0.55 of their threshold are dropped 15% of the time, or 28% on
                    // the top layer.
                    if (edge && random.nextFloat() < (dy == 2 ? 0.28F : 0.15F)) continue;
                    leaves.add(pos);
                }
            }
        }

        // Occasionally hang a leaf below the outer part of the lowest layer.
        Set<BlockPos> spikeLeaves = new LinkedHashSet<>();
        for (BlockPos pos : leaves) {
            if (pos.getY() != center.getY() - 2) continue;
            int dx = pos.getX() - center.getX();
            int dz = pos.getZ() - center.getZ();
            double distance = Math.sqrt(dx * dx + dz * dz);
            // With scale 1, (1,1) at 1.41 is too close to the centre, while (2,0) at 2.0
            // qualifies. The bound stops at the layer's farthest cell, a corner of the 5x5 grid,
            // so a larger scale still leaves the corners.
            if (distance < Math.min(1.45 * scale, MAX_HORIZONTAL_REACH * Math.sqrt(2.0))) continue;
            double theta = Math.atan2(dz, dx);
            // Only angles where the sine is above 0.30 qualify, each with a 35% chance; the
            // thinning above used the same phase with sine below -0.25, so spikes and gaps fall in
            // different slots.
            if (Math.sin(theta * 4.0 + asymmetricPhase) <= 0.30 || random.nextFloat() >= 0.35F) continue;
            BlockPos spike = pos.below();
            BlockState current = level.getBlockState(spike);
            if (hasGroundClearance(level, spike) && (current.isAir() || current.canBeReplaced())) spikeLeaves.add(spike);
        }
        leaves.addAll(spikeLeaves);

        // Every leaf must be connected to wood through leaves; no floating sheet may survive pruning.
        Deque<BlockPos> queue = new ArrayDeque<>();
        Set<BlockPos> supported = new HashSet<>();
        // Seeds are leaves with a face neighbour of olive log or wood; supported.add returns false
        // on a repeat, so each leaf is queued once.
        for (BlockPos leaf : leaves) {
            for (var direction : Direction.values()) {
                BlockState neighbour = level.getBlockState(leaf.relative(direction));
                if (neighbour.is(ModBlocks.OLIVE_LOG) || neighbour.is(ModBlocks.OLIVE_WOOD)) {
                    if (supported.add(leaf)) queue.addLast(leaf);
                    break;
                }
            }
        }
        // Breadth-first spread over the six face neighbours, moving only into cells in leaves, so
        // a cluster that touches wood nowhere is never reached.
        while (!queue.isEmpty()) {
            BlockPos pos = queue.removeFirst();
            for (var direction : Direction.values()) {
                BlockPos next = pos.relative(direction);
                if (leaves.contains(next) && supported.add(next)) queue.addLast(next);
            }
        }
        for (BlockPos leaf : leaves) if (supported.contains(leaf)) tryPlaceLeaf(level, foliageSetter, random, config, leaf);
    }

    /**
     * True only when the blocks one and two below are each air, replaceable, olive leaves, log or
     * wood; a spot two above grass fails at down 2.
     */
    private static boolean hasGroundClearance(WorldGenLevel level, BlockPos position) {
        for (int down = 1; down <= 2; down++) {
            BlockState below = level.getBlockState(position.below(down));
            if (below.isAir() || below.canBeReplaced() || below.is(ModBlocks.OLIVE_LEAVES) || below.is(ModBlocks.OLIVE_LOG) || below.is(ModBlocks.OLIVE_WOOD)) continue;
            return false;
        }
        return true;
    }
}
