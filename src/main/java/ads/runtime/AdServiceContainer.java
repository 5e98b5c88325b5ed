/*
 * Builds the object graph for one ad component from the app-level graph ff0, the settings mp0 and
 * the context wm0, and exposes a few entry points into that graph. The constructor stores app,
 * context and settings, then calls initServices to fill the non-final fields. It then uses those
 * fields to wire setter maps, signal sources, renderers, event sets and response handlers, all of
 * which converge in appRootProvider. Providers are passed to one another as objects, and their
 * values are read later through M(). zzc, M and A1 return a provider's value via M(), y1 and a
 * return fields of settings and context, and b creates a new gf0 on every call.
 */
package ads.runtime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wires the providers of one ad component.
 */
public final class AdServiceContainer extends li0 {
    /**
     * Set by initServices rather than the constructor body, like every non-final field down to
     * listenerRegistry, so it is null until initServices runs; it is passed to most signal
     * sources, the loaders and appRootProvider.
     */
    public cn0 consentConfig;
    public im2 appMeasurement;
    public im2 adUnitProvider;
    public im2 adRequestFactory;
    public n11 configReader;
    /**
     * Built from app.i; sessionStore and requestBuilder both take it.
     */
    public b11 clockProvider;
    public im2 networkClient;
    public im2 sessionStore;
    public im2 signalsProvider;
    public im2 rendererProvider;
    public im2 trackingProvider;
    public im2 bidderProvider;
    public im2 auctionProvider;
    public im2 timerProvider;
    /**
     * Wraps timerProvider and becomes a collection entry of listenerRegistry.
     */
    public hj0 threadPolicy;
    public im2 deviceInfoProvider;
    public n41 sessionTracker;
    public im2 eventProvider;
    /**
     * Holds auctionProvider and eventProvider as single entries and trackingProvider and
     * threadPolicy as collection entries; its only reader is listenerBridge, which cookieProvider
     * is built from.
     */
    public km2 listenerRegistry;
    /**
     * Field initializers run before the constructor body, so this is set even before initServices;
     * b hands it to every gf0 it creates.
     */
    public final AdServiceContainer self = this;
    /**
     * Assigned before initServices is called, because initServices reads this.app for almost every
     * provider it builds.
     */
    public final ff0 app;
    public final wm0 context;
    public final mp0 settings;
    /**
     * Built from app.f and listenerBridge, then shared by appOpenProvider, requestBuilder, both
     * RTB and third-party renderers, appOpenLoader, responseHandler, resultDispatcher and
     * appRootProvider.
     */
    public final im2 cookieProvider;
    /**
     * Shared by cookieSetter, rewardProvider, appOpenProvider, the renderers, interstitialFactory,
     * inspectorHandler and mediationSignalSource, so a change to it reaches most of the graph.
     */
    public final im2 inspectorProvider;
    public final im2 testModeProvider;
    public final im2 topicsProvider;
    public final im2 bannerProvider;
    public final im2 contextProvider;
    public final im2 settingsProvider;
    public final im2 parserProvider;
    public final im2 loaderProvider;
    public final im2 scheduleProvider;
    public final im2 interstitialProvider;
    public final im2 nativeProvider;
    public final im2 rewardProvider;
    public final im2 appOpenProvider;
    public final im2 adLoaderProvider;
    public final im2 waterfallProvider;
    public final im2 biddingProvider;
    public final im2 reportingProvider;
    public final im2 sdkProvider;
    public final im2 resultProvider;
    /**
     * Runs over resultSet, whose single collection entry is resultProvider; requestBuilder takes
     * it.
     */
    public final im2 auctionRunner;
    /**
     * Wraps loadTask, which wraps requestBuilder; clientProvider and refreshHolder are built from
     * it.
     */
    public final im2 loadManager;
    public final im2 clientProvider;
    public final im2 rendererFactory;
    public final im2 eventBusProvider;
    public final im2 fullscreenProvider;
    public final im2 webViewProvider;
    public final im2 interstitialFactory;
    /**
     * Wraps the four-entry renderer map; fullscreenLoader and appOpenLoader both read it.
     */
    public final im2 appOpenRenderersProvider;
    public final im2 parserEventProvider;
    public final im2 bannerHolder;
    public final im2 mailProvider;
    public final im2 healthProvider;
    public final im2 healthListenerProvider;
    public final im2 storageProvider;
    public final im2 cacheProvider;
    public final im2 pushProvider;
    public final im2 notifierProvider;
    public final im2 analyticsProvider;
    /**
     * The provider that M() returns; it takes thirteen inputs and therefore has to be built after
     * every one of them.
     */
    public final im2 appRootProvider;
    /**
     * Unlike the im2 fields, these are plain objects created directly near the end of the
     * constructor. Most take timerProvider, settings, waterfallProvider, context or runtime, while
     * shareHolder, warmupHolder, promoHolder, uiHolder, versionHolder and hold take only constants
     * or nothing.
     */
    public final bh0 lifecycleHolder;
    public final op0 shareHolder;
    public final ke0 serviceRootProvider;
    public final zg0 cookieJarProvider;
    public final e7.v_2 requestFactoryProvider;
    public final zm0 keyProvider;
    public final le0 logProvider;
    public final im2 pageFactoryProvider;
    public final he0 sessionSourceProvider;
    public final e7.u_2 eventProvider2;
    public final bh0 billingHolder;
    public final hj0 contextHolder;
    public final im2 screenStateProvider;
    public final tl0 dataHolder;
    public final le0 stateHolder;
    public final op0 warmupHolder;
    public final je0 promoHolder;
    public final pg0 lockHolder;
    public final im2 featureFlags;
    public final im2 viewModelSource;
    public final im2 eventSource;
    public final im2 adSource;
    public final bj0 deviceHolder;
    public final pp0 tokenHolder;
    public final he0 profileHolder;
    public final im2 refreshHolder;
    public final im2 dataStoreHolder;
    public final hj0 syncHolder;
    public final vp0 uiHolder;
    public final lk0 mediaHolder;
    public final im2 routeHolder;
    public final tp0 versionHolder;
    public final sj hold;

    /**
     * Order matters: app, context and settings are set first, and initServices then fills the
     * non-final fields that the wiring below reads. The compiler rejects reading a final field
     * before it is assigned but not a non-final one, so calling initServices later would pass null
     * into cookieProvider, bannerProvider and others. runtime reaches only deviceHolder, ads
     * reaches only contextProvider, and clock and device are each wrapped once by dm2.b.
     */
    public AdServiceContainer(ff0 app, ne2 runtime, mp0 settings, wm0 context, p91 ads, vk1 clock, bk1 device) {
        this.app = app;
        this.context = context;
        this.settings = settings;
        initServices(context);
        // This is the only place listenerRegistry is read, so it must already be built by
        // initServices.
        co1 listenerBridge = new co1(this.listenerRegistry);
        // One static value shared by mediationSignalSource, measurementSignalSource,
        // topicsSignalSource and networkSource.
        te0 signalSource = c8.d_2.g;
        this.cookieProvider = bm2.b(new oh0(app.f, listenerBridge, 4));
        dh0 npaSetter = new dh0(0, app.F0);
        wg0 inspectorDataSetter = new wg0(app.F, 0);
        // The two setters registered here form a map separate from the nine-entry map below, and
        // setterRegistry combines the two. In every map builder in this file, the number passed to
        // fm2.a equals the number of entries added.
        em2 earlySetterBuilder = fm2.a(2);
        earlySetterBuilder.f("setAppMeasurementNPA", npaSetter);
        earlySetterBuilder.f("setInspectorServerData", inspectorDataSetter);
        fm2 earlySetters = earlySetterBuilder.i();
        this.inspectorProvider = bm2.b(new mj0(context, app.i));
        pg0 cookieSetter = new pg0(1, this.inspectorProvider);
        bh0 renderInBrowserSetter = new bh0(0, app.s0);
        // This provider is registered below under the contentUrlOptedOutSetting key, while
        // setTestMode maps to testModeSetter, which is built from app.F.
        this.testModeProvider = bm2.b(new pg0(0, app.f0));
        he0 verticalOptOutSetter = new he0(1, app.f0);
        zg0 consentConfigSetter = new zg0(0, app.i);
        ke0 inspectorGestureSetter = new ke0(app.F, 2, 0);
        he0 testModeSetter = new he0(2, app.F);
        // Built with lm2.a instead of bm2.b; it is registered as the value for
        // setPrivacyPreservingApiConsent.
        this.topicsProvider = lm2.a(q32.a);
        // One client serves both topicsInvoker in the setter map and topicsSignalSource further
        // down.
        f61 topicsClient = new f61(app.i);
        me0 topicsInvoker = new me0(2, topicsClient);
        em2 setterBuilder = fm2.a(9);
        setterBuilder.f("setCookie", cookieSetter);
        setterBuilder.f("setRenderInBrowser", renderInBrowserSetter);
        setterBuilder.f("contentUrlOptedOutSetting", this.testModeProvider);
        setterBuilder.f("contentVerticalOptedOutSetting", verticalOptOutSetter);
        setterBuilder.f("setAppMeasurementConsentConfig", consentConfigSetter);
        setterBuilder.f("setInspectorGesture", inspectorGestureSetter);
        setterBuilder.f("setTestMode", testModeSetter);
        setterBuilder.f("setPrivacyPreservingApiConsent", this.topicsProvider);
        setterBuilder.f("invokeGetTopicsApiWithRecordObservation", topicsInvoker);
        fm2 setters = setterBuilder.i();
        // appRootProvider receives this registry and never the two maps directly.
        lg0 setterRegistry = new lg0(earlySetters, setters);
        j91 contextInputs = new j91(app.G0, app.j, app.H);
        // Must exist before contextProvider, which takes it; recursiveRenderer, appOpenLoader and
        // appRootProvider take it as well.
        this.bannerProvider = bm2.b(new j70(context, this.adUnitProvider));
        this.contextProvider = bm2.b(new q91(ads, app.h, contextInputs, this.bannerProvider, app.R));
        this.settingsProvider = bm2.b(new ei0(app.i, app.d0, 4));
        uk0 settingsListener = new uk0(this.settingsProvider, 9);
        // Wrapped once, so parserProvider and clockSignalSource share the same instance.
        dm2 clockInstance = dm2.b(clock);
        // Reads sessionStore from initServices; loaderProvider, parserEventProvider, mailProvider,
        // pageFactoryProvider, screenStateProvider and eventSource all derive from it.
        this.parserProvider = bm2.b(new yx0(this.sessionStore, clockInstance, 0));
        this.loaderProvider = bm2.b(new me0(this.parserProvider, 7, 0));
        this.scheduleProvider = bm2.b(new j70(this.adRequestFactory, app.r, 4));
        this.interstitialProvider = bm2.b(new zg0(this.scheduleProvider, 4, 0));
        rl0 timerListener = new rl0(this.timerProvider);
        me0 settingsObserver = new me0(9, settings);
        this.nativeProvider = bm2.b(new e7.t0_2(app.F, this.consentConfig, this.adUnitProvider, 3));
        zg0 nativeListener = new zg0(this.nativeProvider, 6, 0);
        a11 inspectorAdapter = new a11(this.inspectorProvider);
        this.rewardProvider = bm2.b(new fm0(this.inspectorProvider, inspectorAdapter, 2));
        this.appOpenProvider = bm2.b(new gi0(this.cookieProvider, this.inspectorProvider, 2, 0));
        vc1 consentSignal = new vc1(app.g0, this.consentConfig, app.i, app.c0);
        vl0 consentSignalSource = new vl0(consentSignal, app.f, 3);
        // In every set builder here, km2.a's first argument equals the number of f calls and its
        // second the number of c calls, so here it is one f call and no c calls. Adding an entry
        // without changing the matching count keeps them out of step.
        zj0 signalSetBuilder = km2.a(1, 0);
        // The same static value also feeds consentTypeSignal and mediationSignalSource here, and
        // adRequestFactory and configReader in initServices.
        pe0 baseSignal = d3.m0_2.s;
        signalSetBuilder.f(baseSignal);
        km2 signalSet = signalSetBuilder.g();
        kg1 signalCollector = new kg1(app.i, signalSet);
        ut0 collectedSignalSource = new ut0(signalCollector, app.f, 3);
        bd1 hardwareSignal = new bd1(app.k, app.w, app.h0);
        ut0 hardwareSignalSource = new ut0(hardwareSignal, app.f, 2);
        df1 appSignal = new df1(app.i);
        oh0 appSignalSource = new oh0(appSignal, app.f, 2);
        ni0 storageSignalSource = new ni0(app.i0, app.j0, app.k0, app.f, 3);
        we1 localeSignalSource = new we1(app.l0, app.m0, app.k0, app.f, 1);
        j70 packageSignalSource = new j70(app.g0, app.f, 7);
        ze1 networkSignalSource = new ze1(app.n0, app.o0, app.k0, app.f);
        j70 batterySignalSource = new j70(app.p0, app.f, 6);
        kq0 memorySignalSource = new kq0(app.r0, app.k0, app.f);
        bh1 versionSignal = new bh1(app.x, app.i);
        om0 versionSignalSource = new om0(versionSignal, app.f, 2);
        new zs0();
        bh0 executorSignalSource = new bh0(app.f, 10, 0);
        cg1 renderSignal = new cg1(app.s0);
        vl0 renderSignalSource = new vl0(renderSignal, app.f, 4);
        yv0 audioSignalSource = new yv0(app.t0, app.u0, app.k0, app.f, 2);
        jh1 screenSignal = new jh1(app.i);
        zh0 screenSignalSource = new zh0(screenSignal, app.f, 3);
        dm2 deviceInstance = dm2.b(device);
        ke1 deviceInfoSignal = new ke1(deviceInstance);
        mj0 deviceInfoSignalSource = new mj0(deviceInfoSignal, app.f, 2);
        te1 consentTypeSignal = new te1(app.y, this.consentConfig, baseSignal);
        ei0 consentTypeSignalSource = new ei0(consentTypeSignal, app.f, 3);
        new op0(4, 0);
        // Added with c instead of f, so it is a collection entry of signalSources, like
        // launchSignalSet.
        uk0 extraSignalSet = new uk0(app.f, 8);
        yf1 inspectorSignal = new yf1(app.F);
        yx0 inspectorSignalSource = new yx0(inspectorSignal, app.f, 2);
        of1 optOutSignal = new of1(this.consentConfig);
        gi0 optOutSignalSource = new gi0(optOutSignal, app.f, 4, 0);
        nc1 cacheSignal = new nc1(this.consentConfig, app.a0);
        fm0 cacheSignalSource = new fm0(cacheSignal, app.f, 3);
        km0 idSignalSource = new km0(app.v0, app.w0, app.k0, 2);
        qg1 configSignal = new qg1(app.i, this.consentConfig, app.l);
        ve1 configSignalSource = new ve1(configSignal, app.f, 1);
        we1 timezoneSignalSource = new we1(app.x0, app.y0, app.k0, app.f, 0);
        lf1 launchSignal = new lf1(app.i);
        fi0 launchSignalSet = new fi0(launchSignal, ff0.s0(app), 3);
        ye1 attestationSignalSource = new ye1(ff0.B0(app), ff0.K(app), ff0.q0(app), ff0.T(app));
        gd1 sdkSignal = new gd1(ff0.s0(app));
        ve1 sdkSignalSource = new ve1(sdkSignal, ff0.T(app), 0);
        // Built before waterfallProvider, which wraps it.
        this.adLoaderProvider = bm2.b(new pl0(ff0.r0(app), ff0.C0(app), this.consentConfig));
        this.waterfallProvider = bm2.b(new ei0(ff0.r0(app), this.adLoaderProvider, 1));
        // One adapter shared by requestSignalSource and fullscreenProvider.
        an0 waterfallAdapter = new an0(this.waterfallProvider);
        ud1 requestSignalSource = new ud1(ff0.s0(app), waterfallAdapter, ff0.X(app), this.waterfallProvider, this.settingsProvider, this.consentConfig, this.adRequestFactory, ff0.v(app), ff0.a0(app));
        cm0 rendererSignalSource = new cm0(ff0.r0(app), this.consentConfig, 3);
        hj0 signalSetSource = new hj0(6, signalSet);
        xm0 contextSignal = new xm0(context);
        zg0 contextSignalSource = new zg0(9, contextSignal);
        ov0 rewardSignalSource = new ov0(inspectorAdapter, this.rewardProvider, ff0.s0(app), this.adRequestFactory, 1);
        bh0 clockSignalSource = new bh0(11, clockInstance);
        mj0 consentFlagSource = new mj0(this.consentConfig, ff0.C0(app));
        this.biddingProvider = bm2.b(new sj0(ff0.J(app), ff0.s0(app), this.consentConfig, ff0.a0(app)));
        gi0 biddingSignalSource = new gi0(this.biddingProvider, ff0.T(app), 3);
        this.reportingProvider = bm2.b(new ok0(ff0.c0(app), 5));
        r61 mediationSignalSource = new r61(signalSource, ff0.T(app), baseSignal, ff0.u0(app), this.inspectorProvider, this.consentConfig, this.reportingProvider, ff0.c0(app), ff0.e0(app), 1);
        pg0 adUnitSignalSource = new pg0(10, this.adUnitProvider);
        rd1 measurementSignalSource = new rd1(ff0.s0(app), ff0.m0(app), ff0.T(app), signalSource, 0);
        mh0 topicsSignalSource = new mh0(ff0.t(app), ff0.s0(app), signalSource, ff0.T(app), topicsClient, this.consentConfig, ff0.Z(app), 1);
        // The 38 f calls and 2 c calls below (extraSignalSet, launchSignalSet) match km2.a(38, 2).
        // ff0.B(app) is the only entry taken directly from the app graph; every other entry is
        // built above.
        zj0 signalSourceBuilder = km2.a(38, 2);
        signalSourceBuilder.f(consentSignalSource);
        signalSourceBuilder.f(collectedSignalSource);
        signalSourceBuilder.f(hardwareSignalSource);
        signalSourceBuilder.f(appSignalSource);
        signalSourceBuilder.f(storageSignalSource);
        signalSourceBuilder.f(localeSignalSource);
        signalSourceBuilder.f(packageSignalSource);
        signalSourceBuilder.f(networkSignalSource);
        signalSourceBuilder.f(batterySignalSource);
        signalSourceBuilder.f(memorySignalSource);
        signalSourceBuilder.f(versionSignalSource);
        signalSourceBuilder.f(executorSignalSource);
        signalSourceBuilder.f(renderSignalSource);
        signalSourceBuilder.f(audioSignalSource);
        signalSourceBuilder.f(screenSignalSource);
        signalSourceBuilder.f(deviceInfoSignalSource);
        signalSourceBuilder.f(consentTypeSignalSource);
        signalSourceBuilder.c(extraSignalSet);
        signalSourceBuilder.f(inspectorSignalSource);
        signalSourceBuilder.f(optOutSignalSource);
        signalSourceBuilder.f(cacheSignalSource);
        signalSourceBuilder.f(idSignalSource);
        signalSourceBuilder.f(configSignalSource);
        signalSourceBuilder.f(timezoneSignalSource);
        signalSourceBuilder.c(launchSignalSet);
        signalSourceBuilder.f(attestationSignalSource);
        signalSourceBuilder.f(sdkSignalSource);
        signalSourceBuilder.f(requestSignalSource);
        signalSourceBuilder.f(rendererSignalSource);
        signalSourceBuilder.f(signalSetSource);
        signalSourceBuilder.f(contextSignalSource);
        signalSourceBuilder.f(rewardSignalSource);
        signalSourceBuilder.f(clockSignalSource);
        signalSourceBuilder.f(consentFlagSource);
        signalSourceBuilder.f(biddingSignalSource);
        signalSourceBuilder.f(ff0.B(app));
        signalSourceBuilder.f(mediationSignalSource);
        signalSourceBuilder.f(adUnitSignalSource);
        signalSourceBuilder.f(measurementSignalSource);
        signalSourceBuilder.f(topicsSignalSource);
        km2 signalSources = signalSourceBuilder.g();
        // Combines every signal source with appMeasurement; requestBuilder is its only consumer.
        ph1 signalAggregator = new ph1(ff0.s0(app), signalSources, this.appMeasurement, ff0.I(app));
        this.sdkProvider = bm2.b(new xl0(ff0.r0(app), ff0.v(app), this.consentConfig, this.adUnitProvider, 0));
        this.resultProvider = bm2.b(new uk0(1, this.sdkProvider));
        // One collection entry and no single entries, matching km2.a(0, 1).
        zj0 resultSetBuilder = km2.a(0, 1);
        resultSetBuilder.c(this.resultProvider);
        km2 resultSet = resultSetBuilder.g();
        this.auctionRunner = bm2.b(new rl0(3, resultSet));
        // The request path joins here: signalAggregator and auctionRunner feed requestBuilder,
        // which reaches both loadTask and appRootProvider.
        sm0 requestBuilder = new sm0(this.cookieProvider, ff0.Z(app), inspectorAdapter, this.clockProvider, this.rewardProvider, this.appOpenProvider, ff0.t(app), this.networkClient, signalAggregator, this.consentConfig, this.auctionRunner);
        w41 loadTask = new w41(ff0.s0(app), requestBuilder, this.deviceInfoProvider, this.sessionTracker, ff0.t(app));
        this.loadManager = bm2.b(new em0(loadTask, ff0.t(app), 2));
        this.clientProvider = bm2.b(new e7.w_2(this.loadManager, 10));
        // Five single entries and two collection entries (timerListener, settingsObserver); the
        // set goes to rendererFactory, whose value zzc returns.
        zj0 listenerSetBuilder = km2.a(5, 2);
        listenerSetBuilder.f(settingsListener);
        listenerSetBuilder.f(this.loaderProvider);
        listenerSetBuilder.f(this.interstitialProvider);
        listenerSetBuilder.c(timerListener);
        listenerSetBuilder.c(settingsObserver);
        listenerSetBuilder.f(nativeListener);
        listenerSetBuilder.f(this.clientProvider);
        km2 listenerSet = listenerSetBuilder.g();
        this.rendererFactory = bm2.b(new np0(settings, listenerSet, 0));
        bn0 contextBinding = new bn0(context);
        // eventBusProvider must be built first because fullscreenProvider takes it on the next
        // line.
        this.eventBusProvider = bm2.b(e2_2.c);
        this.fullscreenProvider = bm2.b(new cp1(this.contextProvider, ff0.Z(app), waterfallAdapter, ff0.X(app), this.inspectorProvider, contextBinding, this.eventBusProvider, ff0.r0(app), ff0.J(app)));
        // Wraps this while the constructor is still running, so rtbAdapter, firstPartyRenderer and
        // thirdPartyAdapter hold a container whose later fields, such as appRootProvider, are
        // still null until the constructor returns.
        dm2 selfInstance = dm2.a(this);
        x61 rtbAdapter = new x61(this.inspectorProvider, selfInstance);
        ja1 rtbReporter = new ja1(this.reportingProvider, ff0.c0(app));
        ni0 rtbRenderer = new ni0(this.cookieProvider, ff0.N(app), rtbAdapter, rtbReporter, 0);
        this.webViewProvider = bm2.b(new wq(ff0.s0(app), ff0.T(app), this.appMeasurement, 0));
        le0 webViewSettings = new le0(5, ff0.S(app));
        this.interstitialFactory = bm2.b(new kx0(this.inspectorProvider, ff0.J(app), this.webViewProvider, ff0.Z(app), ff0.k0(app), this.sessionStore, webViewSettings, ff0.i0(app), ff0.u(app)));
        r61 firstPartyRenderer = new r61(selfInstance, this.inspectorProvider, ff0.D(app), this.interstitialFactory, this.consentConfig, ff0.Z(app), m0_2.g, ff0.i0(app), this.adRequestFactory, 0);
        dn0 contextRenderer = new dn0(context);
        rp0 settingsRenderer = new rp0(settings);
        x81 recursiveRenderer = new x81(ff0.y(app), contextRenderer, settingsRenderer, this.contextProvider, this.bannerProvider);
        e7.n0_2 thirdPartyAdapter = new e7.n0_2(this.inspectorProvider, selfInstance, 5);
        pa1 thirdPartyRenderer = new pa1(this.cookieProvider, ff0.N(app), ff0.O(app), thirdPartyAdapter);
        // Four renderers are keyed by name with h instead of f, and appOpenRenderersProvider wraps
        // the resulting map.
        em2 rendererMapBuilder = fm2.a(4);
        rendererMapBuilder.h("RtbRendererAppOpenInterstitial", rtbRenderer);
        rendererMapBuilder.h("FirstPartyRendererAppOpenInterstitial", firstPartyRenderer);
        rendererMapBuilder.h("RecursiveRendererAppOpenInterstitial", recursiveRenderer);
        rendererMapBuilder.h("ThirdPartyRendererAppOpenInterstitial", thirdPartyRenderer);
        fm2 rendererMap = rendererMapBuilder.i();
        this.appOpenRenderersProvider = bm2.b(new uk0(0, rendererMap));
        t81 fullscreenLoader = new t81(ff0.T(app), this.appOpenRenderersProvider, this.contextProvider, this.fullscreenProvider);
        // Collects the fullscreen path, including fullscreenLoader, rendererFactory and the
        // renderer map, for appRootProvider.
        o91 appOpenLoader = new o91(ff0.s0(app), this.cookieProvider, this.contextProvider, this.rendererFactory, this.fullscreenProvider, ff0.E0(app), this.appOpenRenderersProvider, ff0.T(app), this.bannerProvider, this.appMeasurement, fullscreenLoader, this.adRequestFactory);
        wg0 waterfallListener = new wg0(this.waterfallProvider, 2, null);
        this.parserEventProvider = bm2.b(new wg0(this.parserProvider, 9, 0));
        zj0 bannerSetBuilder = km2.a(2, 0);
        bannerSetBuilder.f(waterfallListener);
        bannerSetBuilder.f(this.parserEventProvider);
        km2 bannerSet = bannerSetBuilder.g();
        this.bannerHolder = bm2.b(new uk0(2, bannerSet));
        // Wraps null, and appRootProvider receives it as its seventh argument.
        dm2 emptyInstance = dm2.b(null);
        v11 contextValidator = new v11(ff0.s0(app));
        g41 cacheReader = new g41(ff0.M(app));
        // networkRequest is shared by requestFactory and networkHandler, and cacheReader is shared
        // by networkRequest and errorReader.
        w31 networkRequest = new w31(ff0.s0(app), ff0.W(app), cacheReader, ff0.p0(app), ff0.t0(app));
        k21 requestFactory = new k21(contextValidator, networkRequest, ff0.t0(app), ff0.s0(app), ff0.Z(app));
        c11 inspectorHandler = new c11(this.inspectorProvider);
        x01 networkHandler = new x01(inspectorHandler, networkRequest);
        hm0 networkSource = new hm0(ff0.s0(app), this.consentConfig, networkHandler, signalSource, ff0.T(app), this.deviceInfoProvider, this.appMeasurement, 1);
        // A one-entry map whose only key is Network; networkDispatcher reads it together with
        // eventDispatcher.
        gm2 networkMapBuilder = hm2.a();
        networkMapBuilder.f("Network", networkSource);
        hm2 networkMap = networkMapBuilder.h();
        jj0 waterfallEvents = new jj0(this.waterfallProvider, 2);
        this.mailProvider = bm2.b(new e7.w_2(this.parserProvider, 8));
        this.healthProvider = bm2.b(new hm0(ff0.s0(app), this.consentConfig, ff0.Z(app), ff0.t(app), ff0.w(app), ff0.t0(app), 0));
        this.healthListenerProvider = bm2.b(new bh0(this.healthProvider, 3, 0));
        this.storageProvider = bm2.b(new zg0(ff0.G(app), 0));
        this.cacheProvider = bm2.b(new uk0(this.scheduleProvider, 5, 0));
        dh0 timerEvents = new dh0(this.timerProvider);
        qp0 settingsEvents = new qp0(0, settings);
        uk0 nativeEvents = new uk0(this.nativeProvider, 6, 0);
        x11 pushSource = new x11(ff0.s0(app), ff0.U(app));
        this.pushProvider = bm2.b(new pg0(pushSource, 9));
        this.notifierProvider = bm2.b(new vl0(ff0.s0(app), ff0.I(app), 2));
        this.analyticsProvider = bm2.b(new rl0(11, this.notifierProvider));
        // Eight single entries and two collection entries (timerEvents, settingsEvents);
        // eventDispatcher wraps the set and is shared by networkDispatcher and resultDispatcher.
        zj0 eventSetBuilder = km2.a(8, 2);
        eventSetBuilder.f(waterfallEvents);
        eventSetBuilder.f(this.mailProvider);
        eventSetBuilder.f(this.healthListenerProvider);
        eventSetBuilder.f(this.storageProvider);
        eventSetBuilder.f(this.cacheProvider);
        eventSetBuilder.c(timerEvents);
        eventSetBuilder.c(settingsEvents);
        eventSetBuilder.f(nativeEvents);
        eventSetBuilder.f(this.pushProvider);
        eventSetBuilder.f(this.analyticsProvider);
        km2 eventSet = eventSetBuilder.g();
        po0 eventDispatcher = new po0(eventSet);
        z11 networkDispatcher = new z11(networkMap, eventDispatcher);
        // Successful responses pass from responseParser through responseReader to responseHandler,
        // and failures pass through errorParser and errorReader into errorHandler and then
        // resultDispatcher.
        h31 responseParser = new h31(ff0.s0(app), ff0.T(app));
        t21 responseReader = new t21(responseParser);
        y21 responseHandler = new y21(responseReader, this.cookieProvider);
        f31 errorParser = new f31(ff0.s0(app), ff0.T(app));
        ni0 errorReader = new ni0(ff0.s0(app), ff0.g0(app), ff0.f0(app), cacheReader);
        p21 errorHandler = new p21(errorParser, errorReader);
        d31 resultDispatcher = new d31(eventDispatcher, errorHandler, this.cookieProvider, this.consentConfig, ff0.Z(app), ff0.t0(app), this.appMeasurement, ff0.s0(app));
        // The last provider built, because it takes the setter registry, loaders, request builder,
        // dispatchers and handlers assembled above.
        this.appRootProvider = bm2.b(new nl0(this.configReader, this.consentConfig, this.cookieProvider, setterRegistry, appOpenLoader, this.bannerHolder, emptyInstance, requestFactory, requestBuilder, networkDispatcher, this.bannerProvider, responseHandler, resultDispatcher));
        // Seven of these holders share timerProvider from initServices, and many others take
        // settings directly.
        this.lifecycleHolder = new bh0(this.timerProvider);
        this.shareHolder = new op0(0, 0);
        this.serviceRootProvider = new ke0(this.waterfallProvider);
        this.cookieJarProvider = new zg0(this.timerProvider);
        this.requestFactoryProvider = new e7.v_2(2, settings);
        this.keyProvider = new zm0(context);
        this.logProvider = new le0(this.waterfallProvider, 3);
        this.pageFactoryProvider = bm2.b(new jj0(this.parserProvider, 5, 0));
        this.sessionSourceProvider = new he0(this.timerProvider);
        this.eventProvider2 = new e7.u_2(3, settings);
        this.billingHolder = new bh0(12, settings);
        this.contextHolder = new hj0(this.waterfallProvider, 1);
        this.screenStateProvider = bm2.b(new le0(this.parserProvider, 8, 0));
        this.dataHolder = new tl0(this.timerProvider);
        this.stateHolder = new le0(11, settings);
        this.warmupHolder = new op0(1, 0);
        this.promoHolder = new je0(1, 0);
        this.lockHolder = new pg0(13, settings);
        this.featureFlags = bm2.b(new me0(this.waterfallProvider, 5));
        this.viewModelSource = bm2.b(new e7.w_2(this.sdkProvider, 2, 0));
        this.eventSource = bm2.b(new ok0(this.parserProvider, 3, null));
        this.adSource = bm2.b(new rl0(this.scheduleProvider, 9));
        this.deviceHolder = new bj0(runtime, this.timerProvider);
        this.tokenHolder = new pp0(0, settings);
        this.profileHolder = new he0(8, settings);
        this.refreshHolder = bm2.b(new uk0(this.loadManager, 7, 0));
        pg0 timerPing = new pg0(this.timerProvider);
        dh0 settingsPing = new dh0(8, settings);
        // Two collection entries and no single entries, matching km2.a(0, 2).
        zj0 pingSetBuilder = km2.a(0, 2);
        pingSetBuilder.c(timerPing);
        pingSetBuilder.c(settingsPing);
        km2 pingSet = pingSetBuilder.g();
        this.dataStoreHolder = bm2.b(new hj0(3, pingSet));
        this.syncHolder = new hj0(8, settings);
        this.uiHolder = new vp0();
        this.mediaHolder = new lk0(1, settings);
        zg0 routeEntry = new zg0(10, settings);
        zj0 routeSetBuilder = km2.a(0, 1);
        routeSetBuilder.c(routeEntry);
        km2 routeSet = routeSetBuilder.g();
        // routeSet holds the single collection entry routeEntry.
        this.routeHolder = bm2.b(new wg0(routeSet, 5));
        this.versionHolder = new tp0(0);
        this.hold = new sj();
    }

    /**
     * Runs once from the constructor before any non-final field is read, and reads this.app, so
     * app has to be assigned first. These fields are non-final because Java allows final instance
     * fields to be assigned only in a constructor or initializer. Calling this again would replace
     * the fields, while objects already built from the old values keep their references.
     */
    public final void initServices(wm0 context) {
        // Everything after this line may read consentConfig, so it is created first.
        this.consentConfig = new cn0(context);
        ff0 app = this.app;
        this.appMeasurement = bm2.b(new ok0(app.v, 6));
        this.adUnitProvider = bm2.b(new tl0(5, this.consentConfig));
        pe0 baseSignal = d3.m0_2.s;
        // Needs adUnitProvider and consentConfig, so it must come after both; configReader and
        // bidderProvider then take it.
        this.adRequestFactory = bm2.b(new iy0(app.i, app.r, app.d0, this.consentConfig, this.adUnitProvider, baseSignal, app.N));
        this.configReader = new n11(app.M, app.i, app.l, this.consentConfig, baseSignal, this.appMeasurement, this.adRequestFactory);
        this.clockProvider = new b11(app.i);
        this.networkClient = bm2.b(e2_2.a);
        // Needs clockProvider and networkClient from the lines above.
        this.sessionStore = bm2.b(new vx0(app.i, this.clockProvider, app.l, g.a_2.d, this.networkClient));
        this.signalsProvider = bm2.b(de2.e);
        this.rendererProvider = bm2.b(g.a_2.g);
        int mapDefault = fm2.b;
        // Maps the SIGNALS and RENDERER constants of yn1 to their providers; sessionComponents
        // pairs the map with sessionStore.
        em2 componentMapBuilder = new em2(2);
        componentMapBuilder.f(yn1.SIGNALS, this.signalsProvider);
        componentMapBuilder.f(yn1.RENDERER, this.rendererProvider);
        fm2 componentMap = componentMapBuilder.i();
        by0 sessionComponents = new by0(this.sessionStore, componentMap);
        this.trackingProvider = bm2.b(new rl0(sessionComponents, 8, 0));
        int setDefault = km2.c;
        // rendererSet is built with the km2 constructor directly: two single entries and an empty
        // collection list.
        List rendererProviders = new ArrayList<>(2);
        List rendererCollections = Collections.emptyList();
        rendererProviders.add(l1_2.b);
        rendererProviders.add(m0_2.h);
        km2 rendererSet = new km2(rendererProviders, rendererCollections);
        this.bidderProvider = bm2.b(new ik0(this.adRequestFactory, rendererSet, app.h, 1));
        this.auctionProvider = bm2.b(new sl0(this.bidderProvider, 5));
        // Shared by threadPolicy here and by many holders and event sets in the constructor.
        this.timerProvider = bm2.b(new ut0(app.e0, app.M, 1));
        this.threadPolicy = new hj0(this.timerProvider, 5, 0);
        this.deviceInfoProvider = bm2.b(de2.f);
        j41 trackerSource = new j41(app.i);
        // sessionTracker feeds trackerSession, which feeds eventTracker and then eventProvider;
        // requestBuilder's loadTask also takes sessionTracker.
        this.sessionTracker = new n41(trackerSource, app.g_3);
        s41 trackerSession = new s41(this.sessionTracker, app.f0);
        z41 eventTracker = new z41(this.deviceInfoProvider, trackerSession);
        this.eventProvider = bm2.b(new zg0(eventTracker, 7, 0));
        // single providers and collection providers of the listener set
        List individualProviders = new ArrayList<>(2);
        List collectionProviders = new ArrayList<>(2);
        // The adds are interleaved, but each list keeps its own order: trackingProvider before
        // threadPolicy, and auctionProvider before eventProvider.
        collectionProviders.add(this.trackingProvider);
        individualProviders.add(this.auctionProvider);
        collectionProviders.add(this.threadPolicy);
        individualProviders.add(this.eventProvider);
        this.listenerRegistry = new km2(individualProviders, collectionProviders);
    }

    @Override
    public final in0 zzc() {
        // Reads rendererFactory on each call, and the cast throws ClassCastException if the
        // provider yields something other than in0.
        return (in0) this.rendererFactory.M();
    }

    @Override
    public final ml0 M() {
        return (ml0) this.appRootProvider.M();
    }

    @Override
    public final pk1 y1() {
        // Reads the field straight from settings, with no provider in between.
        return this.settings.o;
    }

    @Override
    public final wl1 a() {
        // Passes the value to g.a_2.q before returning that same reference.
        wl1 service = this.context.b;
        g.a_2.q(service);
        return service;
    }

    @Override
    public final lo1 A1() {
        // Returns the value of the appMeasurement provider from initServices.
        return (lo1) this.appMeasurement.M();
    }

    @Override
    public final gf0 b(d6.s_2 ad, ar0 finish, vr progress) {
        // Creates a new gf0 on each call, sharing app and this container with it together with the
        // three arguments.
        return new gf0(this.app, this.self, ad, finish, progress);
    }
}
