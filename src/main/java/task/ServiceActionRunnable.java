package task;

import android.content.ComponentName;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzag;
import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzfl;
import com.google.android.gms.measurement.internal.zzhj;
import com.google.android.gms.measurement.internal.zziv;
import com.google.android.gms.measurement.internal.zzkx;
import com.google.android.gms.measurement.internal.zzlw;
import com.google.android.gms.measurement.internal.zzo;

import java.util.concurrent.atomic.AtomicReference;

import ltd.sd.common.core.service.DownloadService;

public final class ServiceActionRunnable implements Runnable
{
    public final int taskType ;

    public final Object target ;
    public final Object extra ;

    public ServiceActionRunnable ( int taskType , Object target , Object extra )
    {
        this.taskType = taskType ;

        this.target = target ;
        this.extra = extra ;
    }

    @Override
    public final void run ( )
    {
        switch ( taskType )
        {
            case 0 :
            {
                DownloadService target = ( DownloadService ) this . target ;

                DownloadService extra = ( DownloadService ) this . extra ;

                try
                {
                    DownloadService . restoreCachedUrls ( target , extra ) ;

                    DownloadService . restoreCachedEntries ( target , extra ) ;

                    DownloadService . restoreCachedGroups ( target , extra ) ;
                }
                catch ( Exception e )
                {
                    e . printStackTrace ( ) ;
                }
                finally
                {
                    target . stopHandler . sendEmptyMessage ( 0 ) ;
                }
                break ;
            }
            default :
            {
                zzkx zzkx = ( ( zzlw ) this . target ) . c ;

                zzkx . r ( ) ;

                if ( zzkx . d != null )
                {
                    zzkx . d = null ;

                    zzkx . zzj ( ) . n . c ( "Disconnected from device MeasurementService" , ( ComponentName ) this . extra ) ;

                    zzkx . r ( ) ;

                    zzkx . D ( ) ;
                }
                break ;
            }
            case 2 :
            {
                zzkx zzkx = ( zzkx ) this . target ;

                zzfl zzfl = zzkx . d ;

                if ( zzfl == null )
                {
                    zzkx . zzj ( ) . f . b ( "Failed to reset data on the service: not connected to service" ) ;
                }
                else
                {
                    try
                    {
                        zzfl . f ( ( zzo ) this . extra ) ;
                    }
                    catch ( RemoteException e )
                    {
                        zzkx . zzj ( ) . f . c ( "Failed to reset data on the service: remote exception" , e ) ;
                    }
                    zzkx . J ( ) ;
                }
                break ;
            }
            case 1 :
            {
                synchronized ( ( AtomicReference ) this . extra )
                {
                    try
                    {
                        zzhj zzhj = ( zzhj ) ( ( zziv ) this . target ) . a ;

                        zzag zzag = zzhj . g ;

                        String appId = zzhj . j ( ) . y ( ) ;

                        ( ( AtomicReference ) this . extra ) . set ( zzag . z ( appId , zzbf . L ) ) ;
                    }
                    finally
                    {
                        ( ( AtomicReference ) this . extra ) . notify ( ) ;
                    }
                }
                break ;
            }
        }
    }
}
