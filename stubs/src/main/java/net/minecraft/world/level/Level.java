// Stand-in for Minecraft 1.20.1: one side's world of block states, block entities and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds one side's block states, block entities and entities in plain maps and a list, with no
 * chunks, update flags or neighbour updates.
 */
public class Level {
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean m_5776_() { return clientSide; }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    public List<Entity> getEntities() { return entities; }

    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.m_49966_()); }

    /** Replaces what stands at pos; an entity block gets its new block entity here. */
    public void setBlock(BlockPos pos, BlockState state) {
        BlockState old = getBlockState(pos);
        states.put(pos, state);
        old.m_60734_().m_6810_(old, this, pos, state, false);
        // An existing block entity keeps its first state here, where Minecraft hands it the new
        // one; the new block's placement hook is also not called.
        if (state.m_60734_() instanceof EntityBlock block && !blockEntities.containsKey(pos)) {
            BlockEntity blockEntity = block.m_142194_(pos, state);
            if (blockEntity != null) {
                blockEntity.setLevel(this);
                blockEntities.put(pos, blockEntity);
            }
        }
    }

    public void removeBlock(BlockPos pos) {
        setBlock(pos, Blocks.AIR.m_49966_());
        states.remove(pos);
    }

    public void removeBlockEntity(BlockPos pos) { blockEntities.remove(pos); }

    /** Unloading and loading the chunks: each block entity saves, and a new one loads what it saved. */
    public Map<BlockPos, CompoundTag> reloadBlockEntities() {
        Map<BlockPos, CompoundTag> saved = new LinkedHashMap<>();
        for (BlockEntity old : List.copyOf(blockEntities.values())) {
            CompoundTag tag = old.saveWithoutMetadata();
            BlockEntity loaded = old.getType().create(old.getBlockPos(), getBlockState(old.getBlockPos()));
            loaded.m_142466_(tag.copy());
            loaded.setLevel(this);
            blockEntities.put(old.getBlockPos(), loaded);
            saved.put(old.getBlockPos(), tag);
        }
        return saved;
    }

    /** One game tick: every block entity's ticker runs. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            BlockState state = getBlockState(blockEntity.getBlockPos());
            if (!(state.m_60734_() instanceof EntityBlock block)) continue;
            BlockEntityTicker ticker = block.m_142354_(this, state, blockEntity.getType());
            if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
        }
    }
}
