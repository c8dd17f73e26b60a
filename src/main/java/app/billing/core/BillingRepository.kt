package app.billing.core

import androidx.room.RoomDatabase
import D5.u_2

import G2.I_2

import O2.E_2
import O2.F_2
import O2.G_2
import O2.x

import P3.A_2

import android.content.Context

import androidx.work.impl.WorkDatabase_Impl

import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzga
import com.google.android.gms.internal.play_billing.zzge
import com.google.android.gms.internal.play_billing.zzgu
import com.google.android.gms.internal.play_billing.zzhe

import g4.r_2
import g4.s_2

import java.util.ArrayList
import java.util.LinkedHashSet

open class BillingRepository : F5.b_2<Any?>, F_2, r_2 {
    val kind: Int
    var helper: Any?
    val sink: Any?

    constructor() {
        kind = 3
        helper = B2.c_2()
        sink = null
    }

    constructor(kind: Int, helper: Any?, sink: Any?) {
        this.kind = kind
        this.helper = helper
        this.sink = sink
    }

    constructor(delegate: A_2?) {
        kind = 3
        helper = B2.c_2()
        sink = delegate
    }

    constructor(context: Context, info: zzgu) {
        kind = 4
        sink = s_2()
        try {
            u_2.b(context)
            (sink as s_2).b = u_2.a().c(B5.a_2.e).a("PLAY_BILLING_LIBRARY", A5.b_2("proto"), A2.b_2())
        } catch (t: Throwable) {
            (sink as s_2).a = true
        }
        helper = info
    }

    constructor(database: WorkDatabase_Impl) {
        kind = 2
        helper = database
        sink = G_2(database)
        x(database, 2)
    }

    override fun a(tag: E_2?): Unit {
        val database: RoomDatabase = helper as WorkDatabase_Impl
        database.b()
        database.c()
        try {
            (sink as G_2).j(tag)
            database.r()
        } finally {
            database.n()
        }
    }

    override fun b(str: String?, tags: LinkedHashSet<*>): Unit {
        F_2.c(this, str, tags)
    }

    override fun d(str: String?): ArrayList<String?> {
        val statement = androidx.room.RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1)
        if (str == null) statement.bindNull(1)
        else statement.bindString(1, str)
        val database: RoomDatabase = helper as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        val query = androidx.room.util.query(database, statement, false, null)
        try {
            val arrayList = ArrayList<String?>(query.count)
            while (query.moveToNext()) arrayList.add(if (query.isNull(0)) null else query.getString(0))
            return arrayList
        } finally {
            query.close()
            statement.release()
        }
    }

    public open fun invokeSuspend(args: B2.c_2?): Any? {
        return sink as A_2?
    }

    public open fun invokeWithArgs(obj1: Any?, obj2: Any?): Any? {
        val pair = helper as B2.c_2
        pair.a = obj1
        pair.b = obj2
        return invokeSuspend(pair)
    }

    public open fun logPurchaseEvent(event: zzga?): Unit {
        if (event == null) return
        try {
            val builder = zzhe.zzy()
            builder.zzn(helper as zzgu)
            builder.zzl(event)
            (sink as s_2).a(builder.zzf() as zzhe?)
        } catch (th: Throwable) {
            zzb.zzl("BillingLogger", "Unable to log.", th)
        }
    }

    override fun get(): Any? {
        when (kind) {
            0 -> {
                val context = (helper as ListenerAction).target as Context
                val factory = (sink as ListenerAction).get()
                return k_2(context, factory as i_2)
            }
            else -> return K5.m_2(f.e_2(), I_2(), K5.f_2.a_2.a.get() as K5.e_2, (helper as A4.d_2).get() as K5.s_2, sink as ha.a_2)
        }
    }

    public open fun logSettingsEvent(event: zzge?): Unit {
        if (event == null) return
        try {
            val builder = zzhe.zzy()
            builder.zzn(helper as zzgu)
            builder.zzm(event)
            (sink as s_2).a(builder.zzf() as zzhe?)
        } catch (th: Throwable) {
            zzb.zzl("BillingLogger", "Unable to log.", th)
        }
    }
}
