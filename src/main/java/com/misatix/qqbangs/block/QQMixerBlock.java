/*
 * Block that hosts a QQMixerBlockEntity and turns right-clicks into mixer actions: collecting a
 * result, loading one armour piece, loading one QQ Bang, or starting the twenty-minute run. It
 * carries a FACING property chosen at placement. It hands the entity's static tick to the ticker
 * and spills the entity's stacks when it is replaced.
 */
package com.misatix.qqbangs.block;

import com.misatix.qqbangs.blockentity.ModBlockEntities;
import com.misatix.qqbangs.blockentity.QQMixerBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

public class QQMixerBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public QQMixerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // NORTH is only the default; m_5573_ replaces it with a value derived from the placement
        // context.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH));
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_()
                .m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be declared here or the state calls in the constructor and m_5573_ could not
        // set it.
        builder.m_61104_(FACING);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new QQMixerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is given where m_5776_() is true, so the timer is only advanced elsewhere;
        // tick repeats the same check.
        if (level.m_5776_()) return null;

        return m_152132_(type, ModBlockEntities.QQ_MIXER.get(),
                (lvl, pos, st, entity) -> QQMixerBlockEntity.tick(lvl, pos, st, entity));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                 InteractionHand hand, BlockHitResult hit) {
        if (level.m_5776_()) {
            return InteractionResult.SUCCESS;
        }

        BlockEntity blockEntity = level.m_7702_(pos);

        if (blockEntity instanceof QQMixerBlockEntity mixer) {
            ItemStack heldItem = player.m_21120_(hand);

            // Checks run in a fixed order and the first that applies ends the click. An empty hand
            // collects a result, then the held stack is offered as armour, then as a QQ Bang, then
            // a start is tried; failing all of these, the status is shown.
            if (heldItem.m_41619_() && mixer.hasResult()) {
                ItemStack result = mixer.takeResult();
                if (!result.m_41619_()) {
                    player.m_21008_(hand, result);
                }
                return InteractionResult.CONSUME;
            }

            // insertArmour keeps a one-item copy, so the held stack shrinks by one unless the
            // f_35937_ flag of m_150110_() is set. For example, holding three boots leaves two in
            // hand and one in the mixer.
            if (!mixer.hasArmour() && mixer.insertArmour(heldItem)) {
                if (!player.m_150110_().f_35937_) {
                    heldItem.m_41774_(1);
                }
                return InteractionResult.CONSUME;
            }

            // Reached when the armour slot is full or refused the stack; insertQQBang accepts only
            // the QQ_BANG item.
            if (!mixer.hasQQBang() && mixer.insertQQBang(heldItem)) {
                if (!player.m_150110_().f_35937_) {
                    heldItem.m_41774_(1);
                }
                return InteractionResult.CONSUME;
            }

            // Needs player.m_6144_(), both inputs and no running process. startProcessing
            // re-checks item types and an empty result slot, and the message is sent only when it
            // returns true.
            if (player.m_6144_() && mixer.hasArmour() && mixer.hasQQBang() && !mixer.isProcessing()) {
                if (mixer.startProcessing()) {
                    player.m_5661_(Component.m_237113_("QQ Mixer started! 20 minutes remaining."), true);
                }
                return InteractionResult.CONSUME;
            }

            player.m_5661_(Component.m_237113_(mixer.getStatusMessage()), true);
            return InteractionResult.CONSUME;
        }

        return InteractionResult.PASS;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Contents drop only when state.m_60713_ rejects newState's m_60734_(), and they drop
        // before super runs.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof QQMixerBlockEntity mixer) {
                mixer.dropContents(level, pos);
            }
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }
}
