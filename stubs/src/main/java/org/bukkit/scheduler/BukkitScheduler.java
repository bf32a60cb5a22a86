// Stand-in for the Bukkit API's BukkitScheduler: ticks run on the console's thread, sync and async tasks alike.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long now;
    private int lastId;

    private BukkitTask schedule(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(++lastId, plugin, task, now + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, 0, 0);
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return schedule(plugin, task, 0, 0);
    }

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(1, period));
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(1, period)).getTaskId();
    }

    public void cancelTask(int id) {
        tasks.forEach(t -> t.cancelled |= t.id == id);
    }

    public void cancelTasks(Plugin plugin) {
        tasks.forEach(t -> t.cancelled |= t.owner == plugin);
    }

    /** Runs every task that is due, in the order they were scheduled. */
    public void tick() {
        // Time moves only when this is called, where Bukkit's server advances it on its own each
        // tick.
        now++;
        for (BukkitTask t : new ArrayList<>(tasks)) {
            if (t.cancelled || t.nextRun > now) continue;
            try {
                t.task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (t.period > 0) t.nextRun = now + t.period;
            else t.cancelled = true;
        }
        tasks.removeIf(t -> t.cancelled);
    }
}
