/*
 * Bridges WebView calls to the support-library provider: each call first checks that the needed
 * feature is supported and throws the checker's unsupported exception if not. Listener
 * registration wraps the caller's listener twice before handing it, with its name and allowed
 * origins, to the provider boundary.
 */
package app.webmessage;

import wrapper.FeatureChecker;
import wrapper.ListenerWrapper;
import wrapper.ProviderFactory;
import wrapper.ProviderWrapper;

import invocation.InvocationAdapters;

import android.net.Uri;
import android.webkit.WebView;

import java.util.Set;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class WebViewCompat {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
      // The parsed results are not kept.
      Uri.parse("*");
      Uri.parse("");
   }

   /**
    * The origin set is copied into an array, and the listener is placed in a ListenerWrapper
    * inside a MessageListenerAdapter before being registered under the given name.
    */
   public static void addWebMessageListener(WebView view, String name, Set<String> allowedOrigins, MessagePostListener listener) {
      if (!FeatureChecker.WEB_MESSAGE_LISTENER.isSupported()) {
         throw FeatureChecker.unsupported();
      } else {
         ProviderWrapper provider = getProvider(view);
         String[] origins = allowedOrigins.toArray(new String[0]);
         ListenerWrapper wrapper = new ListenerWrapper();
         wrapper.listener = listener;
         provider.boundary.addWebMessageListener(name, origins, new InvocationAdapters.MessageListenerAdapter(wrapper));
      }
   }

   /**
    * A new wrapper around a freshly created boundary is built on every call; nothing is cached
    * between calls.
    */
   public static ProviderWrapper getProvider(WebView view) {
      WebViewProviderBoundaryInterface boundary = ProviderFactory.Factory.INSTANCE.createWebView(view);
      ProviderWrapper provider = new ProviderWrapper();
      provider.boundary = boundary;
      return provider;
   }

   public static String getVariationsHeader() {
      if (FeatureChecker.VARIATIONS_HEADER.isSupported()) {
         return ProviderFactory.Factory.INSTANCE.getStatics().getVariationsHeader();
      } else {
         throw FeatureChecker.unsupported();
      }
   }

   /**
    * The listener is removed by its registered name alone, through a new provider for the same
    * view.
    */
   public static void removeWebMessageListener(WebView view, String name) {
      if (FeatureChecker.WEB_MESSAGE_LISTENER.isSupported()) {
         getProvider(view).boundary.removeWebMessageListener(name);
      } else {
         throw FeatureChecker.unsupported();
      }
   }

   public static interface MessagePostListener {
      void onPostMessage(WebView view, WebMessage message, Uri sourceOrigin, boolean isMainFrame, ReplyProxyImplAdapter replyProxy);
   }
}
