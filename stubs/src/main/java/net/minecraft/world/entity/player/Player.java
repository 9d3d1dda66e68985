// Stand-in for Minecraft 1.20.1: a player with inventory, abilities, permission level, capabilities and the messages shown to it.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Any capability is created on first request here, where the game answers empty unless one was
 * attached; dropping spawns even an empty stack, where the game answers null, and gives it no
 * motion or pickup delay.
 */
public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final Map<Capability<?>, Object> capabilities = new HashMap<>();
    private int permissionLevel;
    public final InventoryMenu inventoryMenu = new InventoryMenu();
    public AbstractContainerMenu f_36096_ = inventoryMenu;
    public final List<Component> chat = new ArrayList<>();
    public final List<Component> actionBar = new ArrayList<>();

    public Player(Level level, String name) {
        super(level);
        this.name = name;
    }

    public String getScoreboardName() { return name; }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public void setPermissionLevel(int level) { permissionLevel = level; }
    public int getPermissionLevel() { return permissionLevel; }
    public boolean m_20310_(int level) { return permissionLevel >= level; }

    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        @SuppressWarnings("unchecked") T value = (T) capabilities.computeIfAbsent(capability, Capability::create);
        return LazyOptional.of(value);
    }

    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        ItemEntity entity = new ItemEntity(m_9236_(), getX(), getY() + 1.5, getZ(), stack);
        m_9236_().m_7967_(entity);
        return entity;
    }

    public void m_213846_(Component message) { chat.add(message); }

    public void m_5661_(Component message, boolean overlay) { (overlay ? actionBar : chat).add(message); }

    public OptionalInt m_5893_(MenuProvider provider) { return OptionalInt.empty(); }
}
