/*
 * Describes one alarm, its receiver class, action, description, first delay and repeat interval,
 * filled in through the nested Builder and read by AlarmHelper when it builds and schedules a
 * PendingIntent. The class has no setters, and equals and hashCode both cover all five fields.
 */
package com.nornera.android.core.schedulers.alarm;

import android.content.BroadcastReceiver;

public class AlarmInfo
{
    private String action;
    private Class<? extends BroadcastReceiver> receiver;
    private String description;
    private long latency;
    private long interval;

    /**
     * Latency and interval left unset in the builder stay 0, so an info built without setInterval
     * is one-shot and one built without setLatency fires at once.
     */
    AlarmInfo(Builder builder)
    {
        if (builder.latency != null)
        {
            this.latency = builder.latency;
        }
        if (builder.interval != null)
        {
            this.interval = builder.interval;
        }

        this.action = builder.action;
        this.receiver = builder.receiver;
        this.description = builder.description;
    }

    /**
     * Zero or negative interval means a single alarm; AlarmHelper calls setRepeating only when
     * this returns true.
     */
    boolean isRepeating()
    {
        return interval > 0;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AlarmInfo alarmInfo = (AlarmInfo) o;

        if (latency != alarmInfo.latency) return false;
        if (interval != alarmInfo.interval) return false;
        if (action != null ? !action.equals(alarmInfo.action) : alarmInfo.action != null) return false;
        if (receiver != null ? !receiver.equals(alarmInfo.receiver) : alarmInfo.receiver != null) return false;
        return !(description != null ? !description.equals(alarmInfo.description) : alarmInfo.description != null);

    }

    public String getAction()
    {
        return action;
    }

    public String getDescription()
    {
        return description;
    }

    public long getInterval()
    {
        return interval;
    }

    public long getLatency()
    {
        return latency;
    }

    public Class<? extends BroadcastReceiver> getReceiver()
    {
        return receiver;
    }

    @Override
    public int hashCode()
    {
        int result = action != null ? action.hashCode() : 0;
        result = 31 * result + (receiver != null ? receiver.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        // Each long is folded into an int by xoring its high and low 32 bits, then mixed in with
        // the usual multiply-by-31 step.
        result = 31 * result + (int) (latency ^ (latency >>> 32));
        result = 31 * result + (int) (interval ^ (interval >>> 32));
        return result;
    }

    @Override
    public String toString()
    {
        return "AlarmInfo{" +
                "mAction='" + action + '\'' +
                ", mReceiver=" + receiver.getName() +
                ", mDescription='" + description + '\'' +
                ", mLatency=" + latency +
                ", mInterval=" + interval +
                '}';
    }

    /**
     * Setters return the builder for chaining; build can be called more than once, each call
     * copying the current values into a new AlarmInfo.
     */
    public static class Builder
    {

        public Class<? extends BroadcastReceiver> receiver;
        public String action;
        public String description;
        /**
         * Interval and latency are boxed so a value never set stays null, which the AlarmInfo
         * constructor skips, keeping its default of 0.
         */
        public Long interval;
        Long latency;

        public AlarmInfo build()
        {
            return new AlarmInfo(this);
        }

        public Builder setAction(String action)
        {
            this.action = action;
            return this;
        }

        public Builder setDescription(String description)
        {
            this.description = description;
            return this;
        }

        public Builder setInterval(long interval)
        {
            this.interval = interval;
            return this;
        }

        public Builder setLatency(long latency)
        {
            this.latency = latency;
            return this;
        }

        public Builder setReceiver(Class<? extends BroadcastReceiver> receiver)
        {
            this.receiver = receiver;
            return this;
        }

    }

}
