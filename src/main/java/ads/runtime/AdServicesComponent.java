/*
 * Builds, in one constructor pass, the object graph behind a single ad component from a parent
 * ff0, the settings, an app context and optional inputs, and exposes a few finished pieces through
 * the overridden getters. initFields runs first: it creates the cn0 wrapper and the non-final
 * providers that the rest of the constructor reads, so it must follow the parent assignment and
 * come before every step that uses those fields. The constructor then wires providers and keyed
 * maps or sets in dependency order: setters, loaders, signal sources feeding a session factory,
 * renderers, cleanup, network and event handlers, and history and cache. Most of these groups
 * converge on adsResultCacheProvider, and the remaining listener and settings fields are filled
 * last. Most getters call M() on a stored provider and cast the result, while createSession builds
 * a new vf0 on each call.
 */
package ads.runtime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wires together the providers and factories used by one ad component.
 */
public final class AdServicesComponent extends yw0 {
    /**
     * Assigned in initFields rather than at declaration, so it is null until the constructor has
     * called that method. Each later use of wrapper reads this one cn0 instance.
     */
    public cn0 wrapper;
    /**
     * This group of fields is non-final because they are assigned inside initFields, and Java lets
     * a final instance field be assigned only in a constructor or initializer.
     */
    public bh0 wrapperFactory;
    public im2 signalsFactoryProvider;
    public im2 wrapperStateProvider;
    public im2 coreServiceProvider;
    public n11 requestCoordinator;
    public b11 contextHelper;
    public zw0 wrapperAdapter;
    public im2 sharedInstanceProvider;
    public im2 loaderProvider;
    public im2 signalsProvider;
    public im2 rendererTypeProvider;
    public im2 typeMapProvider;
    public im2 builtInEntriesProvider;
    public im2 builtInEntriesWrapper;
    public im2 listenerSetProvider;
    public hj0 listenerCollection;
    public im2 optionalConfigProvider;
    public n41 clientFactory;
    public z41 clientConfigFactory;
    /**
     * Field initializers run before the rest of the constructor body, so this already holds the
     * component during initFields. createSession hands it to each new vf0.
     */
    public final AdServicesComponent self = this;
    /**
     * Supplies most dependencies, both through its own fields such as i and f and through static
     * ff0 accessors that take it as an argument. It must be set before initFields, because that
     * method reads this.parent.
     */
    public final ff0 parent;
    /**
     * The same object is passed to initFields, where the cn0 wrapper is built from it.
     * getClientInfoProvider reads its b field on each call.
     */
    public final wm0 appContext;
    /**
     * getRuntimeConfig reads its o field, and it is passed into many settings-based factories near
     * the end of the constructor.
     */
    public final mp0 settings;
    /**
     * Each final provider from here on is assigned exactly once in the constructor, in the order
     * its dependencies require.
     */
    public final im2 configDerivedProvider;
    public final im2 aggregateProvider;
    public final im2 requestStateProvider;
    public final im2 contentUrlOptOutProvider;
    public final im2 privacyPreservingConsentProvider;
    public final im2 appStateProvider;
    public final im2 primaryLoaderProvider;
    public final im2 contextDataProvider;
    public final im2 optionalInputProvider;
    public final im2 optionalInputHandler;
    public final im2 serviceBridgeProvider;
    public final im2 serviceBridgeHandler;
    public final im2 eventSourceProvider;
    public final im2 requestStateMonitor;
    public final im2 aggregateStateProvider;
    public final im2 sessionStoreProvider;
    public final im2 sessionManagerProvider;
    public final im2 adLoaderProvider;
    public final im2 timingProvider;
    public final im2 statusProvider;
    public final im2 statusHandlerProvider;
    public final im2 statusHandlerSetProvider;
    public final im2 clientProvider;
    public final im2 clientListenerProvider;
    public final im2 rendererProvider;
    public final im2 defaultsProvider;
    public final im2 adRequestProvider;
    public final im2 signalsCollectorProvider;
    public final im2 firstPartyLoaderProvider;
    public final im2 rendererMapProvider;
    public final im2 inputCleanupProvider;
    public final im2 cleanupSetProvider;
    public final im2 inputEventProvider;
    public final im2 networkStateProvider;
    public final im2 networkStateHandler;
    public final im2 globalHandlerProvider;
    public final im2 bridgeEventProvider;
    public final im2 networkEventProvider;
    public final im2 monitorProvider;
    public final im2 monitorEventProvider;
    /**
     * The end point of most of the constructor's wiring; getAdsResultCache returns whatever its
     * M() yields.
     */
    public final im2 adsResultCacheProvider;
    public final bh0 listenerFactory;
    public final op0 defaultOptionFactory;
    public final ke0 sessionListenerFactory;
    public final zg0 listenerAdapter;
    public final e7.v_2 settingsValueFactory;
    public final im2 sharedDefaultsProvider;
    public final rl0 sharedDefaultsHandler;
    public final zm0 appContextFactory;
    public final le0 sessionEventFactory;
    public final im2 inputHandlerProvider;
    public final he0 listenerForwarder;
    public final e7.u_2 settingsUpdater;
    public final bh0 settingsBinding;
    public final hj0 sessionHandler;
    public final im2 inputListenerProvider;
    public final tl0 listenerBinder;
    public final le0 settingsListener;
    public final op0 alternateOptionFactory;
    public final je0 fixedValueFactory;
    public final pg0 settingsObserver;
    public final im2 sessionObserverProvider;
    public final im2 statusListenerProvider;
    public final im2 inputObserverProvider;
    public final im2 bridgeObserverProvider;
    public final bj0 listenerDispatcher;
    public final pp0 settingsMonitor;
    public final he0 settingsForwarder;
    public im2 clientObserverProvider;
    public pg0 listenerRegistrar;
    public dh0 settingsCollector;
    public im2 listenerSetHandler;
    public hj0 settingsHandler;
    public vp0 defaultHandlerFactory;
    public lk0 settingsLoader;
    public zg0 settingsSource;
    public im2 settingsSourceSetProvider;
    public tp0 idleStateFactory;
    public sj pendingState;

    /**
     * loaderFactory is used only for primaryLoaderProvider, dispatcherSource only for
     * listenerDispatcher, and optionalInput and optionalExtension are each wrapped with dm2.b
     * before use.
     */
    public AdServicesComponent(ff0 parent, ne2 dispatcherSource, mp0 settings, wm0 appContext, p91 loaderFactory, vk1 optionalInput, bk1 optionalExtension) {
        // Must be stored before initFields runs; otherwise that method would read a null
        // this.parent.
        this.parent = parent;
        this.appContext = appContext;
        this.settings = settings;
        // Must run before the following lines: wrapper, wrapperFactory, clientConfigFactory,
        // typeMapProvider, builtInEntriesWrapper, listenerCollection and the other non-final
        // providers stay null until it returns.
        initFields(appContext);
        // This one te0 value is shared by timingSource, defaultsSource, topicsSource and
        // networkHandler.
        te0 globalDefaults = c8.d_2.g;
        this.configDerivedProvider = bm2.b(new zg0(this.clientConfigFactory, 7, 0));
        // Throughout the constructor the two km2.a arguments match the number of f and c calls
        // that follow. Here that is two f and two c; the signal builder further down takes 38 f
        // and 2 c calls. The code keeps these counts in step with the entries.
        zj0 aggregateBuilder = km2.a(2, 2);
        aggregateBuilder.c(typeMapProvider);
        aggregateBuilder.f(builtInEntriesWrapper);
        aggregateBuilder.c(listenerCollection);
        aggregateBuilder.f(this.configDerivedProvider);
        km2 aggregateSet = aggregateBuilder.g();
        co1 aggregateFactory = new co1(aggregateSet);
        // Many later consumers read aggregateProvider: aggregateStateProvider, sessionFactory,
        // both third-party loaders, rtbRenderer, adLoadCoordinator, historyTracker, cacheManager
        // and the result cache.
        this.aggregateProvider = bm2.b(new oh0(parent.f, aggregateFactory, 4));

        // Setters looked up by name.
        dh0 npaSetter = new dh0(0, parent.F0);
        wg0 inspectorServerDataSetter = new wg0(parent.F, 0);
        // The global map gets two entries, matching fm2.a(2). The second map, sized 9, receives
        // exactly nine keys.
        em2 globalSettersBuilder = fm2.a(2);
        globalSettersBuilder.f("setAppMeasurementNPA", npaSetter);
        globalSettersBuilder.f("setInspectorServerData", inspectorServerDataSetter);
        fm2 globalSetters = globalSettersBuilder.i();
        // Created here, among the setters, because cookieSetter on the next line needs it. It is
        // later shared by requestStateReader, requestStateMonitor, aggregateStateProvider,
        // timingSource, adRequestProvider, the third-party, RTB and first-party pieces, and
        // requestStateBinder.
        requestStateProvider = bm2.b(new mj0(appContext, parent.i));
        pg0 cookieSetter = new pg0(1, requestStateProvider);
        bh0 renderInBrowserSetter = new bh0(0, parent.s0);
        // Stored as a field and also put directly into the setter map under
        // contentUrlOptedOutSetting, so both refer to the same object.
        contentUrlOptOutProvider = bm2.b(new pg0(0, parent.f0));
        he0 verticalOptOutSetter = new he0(1, parent.f0);
        zg0 consentConfigSetter = new zg0(0, parent.i);
        im2 inspectorSource = parent.F;
        ke0 inspectorGestureSetter = new ke0(inspectorSource, 2, 0);
        he0 testModeSetter = new he0(2, inspectorSource);
        privacyPreservingConsentProvider = lm2.a(q32.a);
        // The same f61 instance feeds topicsInvoker here and topicsSource in the signal set.
        f61 topicsClient = new f61(parent.i);
        me0 topicsInvoker = new me0(2, topicsClient);
        em2 settersBuilder = fm2.a(9);
        settersBuilder.f("setCookie", cookieSetter);
        settersBuilder.f("setRenderInBrowser", renderInBrowserSetter);
        settersBuilder.f("contentUrlOptedOutSetting", contentUrlOptOutProvider);
        settersBuilder.f("contentVerticalOptedOutSetting", verticalOptOutSetter);
        settersBuilder.f("setAppMeasurementConsentConfig", consentConfigSetter);
        settersBuilder.f("setInspectorGesture", inspectorGestureSetter);
        settersBuilder.f("setTestMode", testModeSetter);
        settersBuilder.f("setPrivacyPreservingApiConsent", privacyPreservingConsentProvider);
        settersBuilder.f("invokeGetTopicsApiWithRecordObservation", topicsInvoker);
        fm2 setters = settersBuilder.i();
        // lg0 receives both the two-entry global map and the nine-entry map. Its only consumer is
        // the nl0 behind adsResultCacheProvider.
        lg0 settersDispatcher = new lg0(globalSetters, setters);

        j91 loaderConfig = new j91(parent.G0, parent.j, parent.H);
        // Depends on wrapperStateProvider from initFields, and feeds primaryLoaderProvider,
        // recursiveRenderer, adLoadCoordinator and the result cache.
        appStateProvider = bm2.b(new j70(appContext, wrapperStateProvider));
        primaryLoaderProvider = bm2.b(new q91(loaderFactory, parent.h, loaderConfig, appStateProvider, parent.R));
        contextDataProvider = bm2.b(new ei0(parent.i, parent.d0, 4));
        uk0 contextDataHandler = new uk0(contextDataProvider, 9);
        // The vk1 argument is wrapped once, and the same dm2 goes to optionalInputProvider and to
        // optionalInputSource in the signal set.
        dm2 optionalInputInstance = dm2.b(optionalInput);
        // Root of several derived providers: the handler on the next line, inputCleanupProvider,
        // inputEventProvider, and the input handler, listener and observer providers at the end.
        optionalInputProvider = bm2.b(new yx0(loaderProvider, optionalInputInstance, 0));
        optionalInputHandler = bm2.b(new me0(optionalInputProvider, 7, 0));
        serviceBridgeProvider = bm2.b(new j70(coreServiceProvider, parent.r, 4));
        serviceBridgeHandler = bm2.b(new zg0(serviceBridgeProvider, 4, 0));
        // listenerRelay and settingsHandlerFactory are added to the renderer set with c, while the
        // other five handlers are added with f.
        rl0 listenerRelay = new rl0(listenerSetProvider);
        me0 settingsHandlerFactory = new me0(9, settings);
        eventSourceProvider = bm2.b(new e7.t0_2(parent.F, wrapper, wrapperStateProvider, 3));
        zg0 eventSourceHandler = new zg0(eventSourceProvider, 6, 0);
        // One a11 reader is shared by requestStateMonitor, sessionFactory and requestStateSource.
        a11 requestStateReader = new a11(requestStateProvider);
        requestStateMonitor = bm2.b(new fm0(requestStateProvider, requestStateReader, 2));
        aggregateStateProvider = bm2.b(new gi0(aggregateProvider, requestStateProvider, 2, 0));

        // Most signal sources from here on pair a reader built from parent state with parent.f or
        // ff0.T(parent), and they are collected in order into sourceSet.
        vc1 deviceInfo = new vc1(parent.g0, wrapper, parent.i, parent.c0);
        vl0 deviceInfoSource = new vl0(deviceInfo, parent.f, 3);
        zj0 wrapperSetBuilder = km2.a(1, 0);
        wrapperSetBuilder.f(this.wrapperFactory);
        // wrapperSet holds wrapperFactory alone (one f call, no c call) and is reused later by
        // wrapperSetHandler.
        km2 wrapperSet = wrapperSetBuilder.g();
        kg1 wrapperSetReader = new kg1(parent.i, wrapperSet);
        ut0 wrapperSetSource = new ut0(wrapperSetReader, parent.f, 3);
        bd1 parentStateReader = new bd1(parent.k, parent.w, parent.h0);
        ut0 parentStateSource = new ut0(parentStateReader, parent.f, 2);
        df1 contextReader = new df1(parent.i);
        oh0 contextReaderSource = new oh0(contextReader, parent.f, 2);
        ni0 storageSource = new ni0(parent.i0, parent.j0, parent.k0, parent.f, 3);
        we1 storageMirrorSource = new we1(parent.l0, parent.m0, parent.k0, parent.f, 1);
        j70 globalSource = new j70(parent.g0, ff0.T(parent), 7);
        ze1 compositeSource = new ze1(ff0.D0(parent), ff0.Y(parent), ff0.q0(parent), ff0.T(parent));
        j70 auxiliarySource = new j70(ff0.A(parent), ff0.T(parent), 6);
        ff0.x0(parent);
        kq0 queueSource = new kq0(ff0.Q(parent), ff0.q0(parent), ff0.T(parent));
        bh1 usageReader = new bh1(ff0.U(parent), ff0.s0(parent));
        om0 usageSource = new om0(usageReader, ff0.T(parent), 2);
        new zs0();
        bh0 executorSource = new bh0(ff0.T(parent), 10, 0);
        cg1 registryReader = new cg1(ff0.R(parent));
        vl0 registrySource = new vl0(registryReader, ff0.T(parent), 4);
        yv0 versionSource = new yv0(ff0.y0(parent), ff0.l0(parent), ff0.q0(parent), ff0.T(parent), 2);
        jh1 contextInfoReader = new jh1(ff0.s0(parent));
        zh0 contextInfoSource = new zh0(contextInfoReader, ff0.T(parent), 3);
        // The optionalExtension parameter is used only here, through extensionReader.
        dm2 optionalExtensionInstance = dm2.b(optionalExtension);
        ke1 extensionReader = new ke1(optionalExtensionInstance);
        mj0 extensionSource = new mj0(extensionReader, ff0.T(parent), 2);
        te1 wrapperDetailsReader = new te1(ff0.F(parent), wrapper, wrapperFactory);
        ei0 wrapperDetailsSource = new ei0(wrapperDetailsReader, ff0.T(parent), 3);
        new op0(4, 0);
        uk0 executorCollection = new uk0(ff0.T(parent), 8);
        yf1 layoutReader = new yf1(ff0.L(parent));
        yx0 layoutSource = new yx0(layoutReader, ff0.T(parent), 2);
        of1 wrapperReader = new of1(wrapper);
        gi0 wrapperSource = new gi0(wrapperReader, ff0.T(parent), 4, 0);
        nc1 wrapperLookup = new nc1(wrapper, ff0.H(parent));
        fm0 wrapperLookupSource = new fm0(wrapperLookup, ff0.T(parent), 3);
        km0 cachedSource = new km0(ff0.z0(parent), ff0.j0(parent), ff0.q0(parent), 2);
        qg1 preferencesReader = new qg1(ff0.s0(parent), wrapper, ff0.Z(parent));
        ve1 preferencesSource = new ve1(preferencesReader, ff0.T(parent), 1);
        we1 settingsMirrorSource = new we1(ff0.A0(parent), ff0.n0(parent), ff0.q0(parent), ff0.T(parent), 0);
        lf1 contextCollectionReader = new lf1(ff0.s0(parent));
        fi0 contextCollection = new fi0(contextCollectionReader, ff0.s0(parent), 3);
        ye1 appInfoSource = new ye1(ff0.B0(parent), ff0.K(parent), ff0.q0(parent), ff0.T(parent));
        gd1 deviceReader = new gd1(ff0.s0(parent));
        ve1 deviceSource = new ve1(deviceReader, ff0.T(parent), 0);
        // sessionStoreProvider feeds sessionManagerProvider. That provider in turn backs
        // sessionAccessor, sessionSource, sessionCleanup, sessionEventSource and four
        // session-related fields at the end.
        sessionStoreProvider = bm2.b(new pl0(ff0.r0(parent), ff0.C0(parent), wrapper));
        sessionManagerProvider = bm2.b(new ei0(ff0.r0(parent), sessionStoreProvider, 1));
        // sessionAccessor is shared by sessionSource and adRequestProvider.
        an0 sessionAccessor = new an0(sessionManagerProvider);
        ud1 sessionSource = new ud1(ff0.s0(parent), sessionAccessor, ff0.X(parent), sessionManagerProvider, contextDataProvider, wrapper, coreServiceProvider, ff0.v(parent), ff0.a0(parent));
        cm0 sessionStoreSource = new cm0(ff0.r0(parent), wrapper, 3);
        hj0 wrapperSetHandler = new hj0(6, wrapperSet);
        xm0 appContextReader = new xm0(appContext);
        zg0 appContextSource = new zg0(9, appContextReader);
        ov0 requestStateSource = new ov0(requestStateReader, requestStateMonitor, ff0.s0(parent), coreServiceProvider, 1);
        bh0 optionalInputSource = new bh0(11, optionalInputInstance);
        mj0 wrapperOptionsSource = new mj0(wrapper, ff0.C0(parent));
        adLoaderProvider = bm2.b(new sj0(ff0.J(parent), ff0.s0(parent), wrapper, ff0.a0(parent)));
        gi0 adLoaderSource = new gi0(adLoaderProvider, ff0.T(parent), 3);
        // timingProvider is read both by timingSource here and by rtbParser in the renderer group.
        timingProvider = bm2.b(new ok0(ff0.c0(parent), 5));
        r61 timingSource = new r61(globalDefaults, ff0.T(parent), wrapperFactory, ff0.u0(parent), requestStateProvider, wrapper, timingProvider, ff0.c0(parent), ff0.e0(parent), 1);
        pg0 wrapperStateSource = new pg0(10, wrapperStateProvider);
        rd1 defaultsSource = new rd1(ff0.s0(parent), ff0.m0(parent), ff0.T(parent), globalDefaults, 0);
        mh0 topicsSource = new mh0(ff0.t(parent), ff0.s0(parent), globalDefaults, ff0.T(parent), topicsClient, wrapper, ff0.Z(parent), 1);
        // 38 f calls and 2 c calls follow, matching km2.a(38, 2); the two c entries are
        // executorCollection and contextCollection. ff0.B(parent) is the one entry taken straight
        // from the parent.
        zj0 sourceSetBuilder = km2.a(38, 2);
        sourceSetBuilder.f(deviceInfoSource);
        sourceSetBuilder.f(wrapperSetSource);
        sourceSetBuilder.f(parentStateSource);
        sourceSetBuilder.f(contextReaderSource);
        sourceSetBuilder.f(storageSource);
        sourceSetBuilder.f(storageMirrorSource);
        sourceSetBuilder.f(globalSource);
        sourceSetBuilder.f(compositeSource);
        sourceSetBuilder.f(auxiliarySource);
        sourceSetBuilder.f(queueSource);
        sourceSetBuilder.f(usageSource);
        sourceSetBuilder.f(executorSource);
        sourceSetBuilder.f(registrySource);
        sourceSetBuilder.f(versionSource);
        sourceSetBuilder.f(contextInfoSource);
        sourceSetBuilder.f(extensionSource);
        sourceSetBuilder.f(wrapperDetailsSource);
        sourceSetBuilder.c(executorCollection);
        sourceSetBuilder.f(layoutSource);
        sourceSetBuilder.f(wrapperSource);
        sourceSetBuilder.f(wrapperLookupSource);
        sourceSetBuilder.f(cachedSource);
        sourceSetBuilder.f(preferencesSource);
        sourceSetBuilder.f(settingsMirrorSource);
        sourceSetBuilder.c(contextCollection);
        sourceSetBuilder.f(appInfoSource);
        sourceSetBuilder.f(deviceSource);
        sourceSetBuilder.f(sessionSource);
        sourceSetBuilder.f(sessionStoreSource);
        sourceSetBuilder.f(wrapperSetHandler);
        sourceSetBuilder.f(appContextSource);
        sourceSetBuilder.f(requestStateSource);
        sourceSetBuilder.f(optionalInputSource);
        sourceSetBuilder.f(wrapperOptionsSource);
        sourceSetBuilder.f(adLoaderSource);
        sourceSetBuilder.f(ff0.B(parent));
        sourceSetBuilder.f(timingSource);
        sourceSetBuilder.f(wrapperStateSource);
        sourceSetBuilder.f(defaultsSource);
        sourceSetBuilder.f(topicsSource);
        km2 sourceSet = sourceSetBuilder.g();
        // Combines sourceSet with signalsFactoryProvider; its only consumer is sessionFactory.
        ph1 sourceCollector = new ph1(ff0.s0(parent), sourceSet, signalsFactoryProvider, ff0.I(parent));

        // statusProvider is reached two ways: through statusHandlerProvider inside a
        // one-collection set that goes to sessionFactory, and through statusListenerProvider at
        // the end.
        statusProvider = bm2.b(new xl0(ff0.r0(parent), ff0.v(parent), wrapper, wrapperStateProvider, 0));
        statusHandlerProvider = bm2.b(new uk0(1, statusProvider));
        zj0 statusSetBuilder = km2.a(0, 1);
        statusSetBuilder.c(statusHandlerProvider);
        km2 statusSet = statusSetBuilder.g();
        statusHandlerSetProvider = bm2.b(new rl0(3, statusSet));
        // One sm0 is shared by clientBuilder and the result cache. It also relies on contextHelper
        // and sharedInstanceProvider, both set in initFields.
        sm0 sessionFactory = new sm0(aggregateProvider, ff0.Z(parent), requestStateReader, this.contextHelper, requestStateMonitor, aggregateStateProvider, ff0.t(parent), this.sharedInstanceProvider, sourceCollector, wrapper, statusHandlerSetProvider);
        w41 clientBuilder = new w41(ff0.s0(parent), sessionFactory, optionalConfigProvider, this.clientFactory, ff0.t(parent));
        clientProvider = bm2.b(new em0(clientBuilder, ff0.t(parent), 2));
        clientListenerProvider = bm2.b(new e7.w_2(clientProvider, 10));

        // Five f calls and two c calls follow, matching km2.a(5, 2).
        zj0 rendererSetBuilder = km2.a(5, 2);
        rendererSetBuilder.f(contextDataHandler);
        rendererSetBuilder.f(optionalInputHandler);
        rendererSetBuilder.f(serviceBridgeHandler);
        rendererSetBuilder.c(listenerRelay);
        rendererSetBuilder.c(settingsHandlerFactory);
        rendererSetBuilder.f(eventSourceHandler);
        rendererSetBuilder.f(clientListenerProvider);
        km2 rendererSet = rendererSetBuilder.g();
        // getRenderer returns what this provider yields, and the same provider is passed to
        // adLoadCoordinator.
        rendererProvider = bm2.b(new np0(settings, rendererSet, 0));

        bn0 appContextBinder = new bn0(appContext);
        defaultsProvider = bm2.b(e2_2.c);
        adRequestProvider = bm2.b(new cp1(primaryLoaderProvider, ff0.Z(parent), sessionAccessor, ff0.X(parent), requestStateProvider, appContextBinder, defaultsProvider, ff0.r0(parent), ff0.J(parent)));
        // Wraps this component; it is passed to thirdPartyConfigLoader, thirdPartyFallbackConfig,
        // rtbConfig and firstPartyRenderer.
        dm2 componentInstance = dm2.a(this);
        ik0 thirdPartyConfigLoader = new ik0(requestStateProvider, ff0.D(parent), componentInstance, 3);
        // The primary and fallback pa1 differ only in the third argument (ff0.P versus ff0.O) and
        // in their config object. qj0 receives both together with wrapper.
        pa1 thirdPartyPrimaryLoader = new pa1(aggregateProvider, ff0.N(parent), ff0.P(parent), thirdPartyConfigLoader);
        wq thirdPartyFallbackConfig = new wq(requestStateProvider, ff0.D(parent), componentInstance);
        pa1 thirdPartyFallbackLoader = new pa1(aggregateProvider, ff0.N(parent), ff0.O(parent), thirdPartyFallbackConfig);
        qj0 thirdPartyRenderer = new qj0(thirdPartyPrimaryLoader, thirdPartyFallbackLoader, wrapper, 2);
        v91 rtbConfig = new v91(requestStateProvider, componentInstance);
        ja1 rtbParser = new ja1(timingProvider, ff0.c0(parent));
        sj0 rtbRenderer = new sj0(aggregateProvider, ff0.N(parent), rtbConfig, rtbParser, 1);
        signalsCollectorProvider = bm2.b(new wq(ff0.s0(parent), ff0.T(parent), signalsFactoryProvider, 0));
        le0 layoutOptions = new le0(5, ff0.S(parent));
        firstPartyLoaderProvider = bm2.b(new kx0(requestStateProvider, ff0.J(parent), signalsCollectorProvider, ff0.Z(parent), ff0.k0(parent), loaderProvider, layoutOptions, ff0.i0(parent), ff0.u(parent)));
        lw0 firstPartyRenderer = new lw0(requestStateProvider, ff0.Z(parent), wrapper, ff0.D(parent), componentInstance, firstPartyLoaderProvider, ff0.i0(parent), coreServiceProvider);
        dn0 appContextInspector = new dn0(appContext);
        rp0 settingsInspector = new rp0(settings);
        d91 recursiveRenderer = new d91(ff0.y(parent), appContextInspector, settingsInspector, appContextBinder, primaryLoaderProvider, appStateProvider);
        // Four renderers, matching fm2.a(4), are added with h rather than f. The resulting map
        // goes to rendererMapProvider, which adLoadTracker and adLoadCoordinator both read.
        em2 renderersBuilder = fm2.a(4);
        renderersBuilder.h("ThirdPartyRenderer", thirdPartyRenderer);
        renderersBuilder.h("RtbRendererRewarded", rtbRenderer);
        renderersBuilder.h("FirstPartyRenderer", firstPartyRenderer);
        renderersBuilder.h("RecursiveRenderer", recursiveRenderer);
        fm2 renderers = renderersBuilder.i();
        rendererMapProvider = bm2.b(new uk0(0, renderers));
        t81 adLoadTracker = new t81(ff0.T(parent), rendererMapProvider, primaryLoaderProvider, adRequestProvider);
        // Brings together the loaders, the renderer provider, the renderer map and the tracker;
        // the result cache is its only consumer.
        o91 adLoadCoordinator = new o91(ff0.s0(parent), aggregateProvider, primaryLoaderProvider, rendererProvider, adRequestProvider, ff0.E0(parent), rendererMapProvider, ff0.T(parent), appStateProvider, signalsFactoryProvider, adLoadTracker, coreServiceProvider);

        // Two f entries follow, sessionCleanup and inputCleanupProvider, matching km2.a(2, 0).
        wg0 sessionCleanup = new wg0(sessionManagerProvider, 2, null);
        this.inputCleanupProvider = bm2.b(new wg0(optionalInputProvider, 9, 0));
        zj0 cleanupSetBuilder = km2.a(2, 0);
        cleanupSetBuilder.f(sessionCleanup);
        cleanupSetBuilder.f(this.inputCleanupProvider);
        km2 cleanupSet = cleanupSetBuilder.g();
        this.cleanupSetProvider = bm2.b(new uk0(2, cleanupSet));
        // A dm2 built from a literal null, passed as the seventh nl0 argument.
        dm2 emptyInstance = dm2.b(null);

        v11 networkInfoReader = new v11(ff0.s0(parent));
        // networkTypeReader is shared with cacheConfig further down, and networkConfig with
        // networkOptions.
        g41 networkTypeReader = new g41(ff0.M(parent));
        w31 networkConfig = new w31(ff0.s0(parent), ff0.W(parent), networkTypeReader, ff0.p0(parent), ff0.t0(parent));
        k21 networkClient = new k21(networkInfoReader, networkConfig, ff0.t0(parent), ff0.s0(parent), ff0.Z(parent));
        c11 requestStateBinder = new c11(requestStateProvider);
        x01 networkOptions = new x01(requestStateBinder, networkConfig);
        hm0 networkHandler = new hm0(ff0.s0(parent), wrapper, networkOptions, globalDefaults, ff0.T(parent), optionalConfigProvider, signalsFactoryProvider, 1);
        // hm2.a() takes no size argument; the map gets the single key Network.
        gm2 handlersBuilder = hm2.a();
        handlersBuilder.f("Network", networkHandler);
        hm2 handlers = handlersBuilder.h();

        jj0 sessionEventSource = new jj0(sessionManagerProvider, 2);
        inputEventProvider = bm2.b(new e7.w_2(optionalInputProvider, 8));
        this.networkStateProvider = bm2.b(new hm0(ff0.s0(parent), wrapper, ff0.Z(parent), ff0.t(parent), ff0.w(parent), ff0.t0(parent), 0));
        this.networkStateHandler = bm2.b(new bh0(this.networkStateProvider, 3, 0));
        this.globalHandlerProvider = bm2.b(new zg0(ff0.G(parent), 0));
        this.bridgeEventProvider = bm2.b(new uk0(serviceBridgeProvider, 5, 0));
        dh0 listenerSetEvents = new dh0(this.listenerSetProvider);
        qp0 settingsEvents = new qp0(0, settings);
        uk0 eventSourceEvents = new uk0(eventSourceProvider, 6, 0);
        x11 networkMonitor = new x11(ff0.s0(parent), ff0.U(parent));
        this.networkEventProvider = bm2.b(new pg0(networkMonitor, 9));
        this.monitorProvider = bm2.b(new vl0(ff0.s0(parent), ff0.I(parent), 2));
        this.monitorEventProvider = bm2.b(new rl0(11, this.monitorProvider));
        // Eight f calls and two c calls follow, matching km2.a(8, 2).
        zj0 eventsBuilder = km2.a(8, 2);
        eventsBuilder.f(sessionEventSource);
        eventsBuilder.f(inputEventProvider);
        eventsBuilder.f(this.networkStateHandler);
        eventsBuilder.f(this.globalHandlerProvider);
        eventsBuilder.f(this.bridgeEventProvider);
        eventsBuilder.c(listenerSetEvents);
        eventsBuilder.c(settingsEvents);
        eventsBuilder.f(eventSourceEvents);
        eventsBuilder.f(this.networkEventProvider);
        eventsBuilder.f(this.monitorEventProvider);
        km2 eventSet = eventsBuilder.g();
        // One po0 built over the event set is shared by networkDispatcher and cacheManager.
        po0 eventDispatcher = new po0(eventSet);
        z11 networkDispatcher = new z11(handlers, eventDispatcher);

        // History chain: the reader feeds a t21 store, which y21 combines with aggregateProvider.
        h31 historyReader = new h31(ff0.s0(parent), ff0.T(parent));
        t21 historyStore = new t21(historyReader);
        y21 historyTracker = new y21(historyStore, aggregateProvider);
        // cacheConfig reuses the networkTypeReader built for the network group.
        f31 cacheReader = new f31(ff0.s0(parent), ff0.T(parent));
        ni0 cacheConfig = new ni0(ff0.s0(parent), ff0.g0(parent), ff0.f0(parent), networkTypeReader);
        p21 cacheStore = new p21(cacheReader, cacheConfig);
        d31 cacheManager = new d31(eventDispatcher, cacheStore, aggregateProvider, wrapper, ff0.Z(parent), ff0.t0(parent), signalsFactoryProvider, ff0.s0(parent));
        // The setters, loaders, sessions, cleanup, network, history and cache groups built above
        // all meet in these thirteen positional nl0 arguments.
        this.adsResultCacheProvider = bm2.b(new nl0(this.requestCoordinator, wrapper, aggregateProvider, settersDispatcher, adLoadCoordinator, this.cleanupSetProvider, emptyInstance, networkClient, sessionFactory, networkDispatcher, appStateProvider, historyTracker, cacheManager));

        // The fields from here to the end are read elsewhere in the constructor only to build
        // listenerSetHandler and settingsSourceSetProvider. They reuse listenerSetProvider,
        // settings, sessionManagerProvider, optionalInputProvider, statusProvider,
        // serviceBridgeProvider and clientProvider.
        listenerFactory = new bh0(this.listenerSetProvider);
        defaultOptionFactory = new op0(0, 0);
        sessionListenerFactory = new ke0(sessionManagerProvider);
        listenerAdapter = new zg0(this.listenerSetProvider);
        settingsValueFactory = new e7.v_2(2, settings);
        this.sharedDefaultsProvider = bm2.b(de2.d);
        sharedDefaultsHandler = new rl0(6, this.sharedDefaultsProvider);
        appContextFactory = new zm0(appContext);
        sessionEventFactory = new le0(sessionManagerProvider, 3);
        inputHandlerProvider = bm2.b(new jj0(optionalInputProvider, 5, 0));
        listenerForwarder = new he0(this.listenerSetProvider);
        settingsUpdater = new e7.u_2(3, settings);
        settingsBinding = new bh0(12, settings);
        sessionHandler = new hj0(sessionManagerProvider, 1);
        inputListenerProvider = bm2.b(new le0(optionalInputProvider, 8, 0));
        listenerBinder = new tl0(this.listenerSetProvider);
        settingsListener = new le0(11, settings);
        alternateOptionFactory = new op0(1, 0);
        fixedValueFactory = new je0(1, 0);
        settingsObserver = new pg0(13, settings);
        sessionObserverProvider = bm2.b(new me0(sessionManagerProvider, 5));
        statusListenerProvider = bm2.b(new e7.w_2(statusProvider, 2, 0));
        inputObserverProvider = bm2.b(new ok0(optionalInputProvider, 3, null));
        bridgeObserverProvider = bm2.b(new rl0(serviceBridgeProvider, 9));
        // dispatcherSource, a constructor parameter, is used only here.
        listenerDispatcher = new bj0(dispatcherSource, this.listenerSetProvider);
        settingsMonitor = new pp0(0, settings);
        settingsForwarder = new he0(8, settings);
        clientObserverProvider = bm2.b(new uk0(clientProvider, 7, 0));
        listenerRegistrar = new pg0(this.listenerSetProvider);
        settingsCollector = new dh0(8, settings);
        // Two c entries follow, listenerRegistrar and settingsCollector, matching km2.a(0, 2).
        zj0 listenerSourceBuilder = km2.a(0, 2);
        listenerSourceBuilder.c(listenerRegistrar);
        listenerSourceBuilder.c(settingsCollector);
        km2 listenerSources = listenerSourceBuilder.g();
        listenerSetHandler = bm2.b(new hj0(3, listenerSources));
        settingsHandler = new hj0(8, settings);
        defaultHandlerFactory = new vp0();
        settingsLoader = new lk0(1, settings);
        settingsSource = new zg0(10, settings);
        // A single c entry follows, matching km2.a(0, 1).
        zj0 settingsSourceBuilder = km2.a(0, 1);
        settingsSourceBuilder.c(settingsSource);
        km2 settingsSources = settingsSourceBuilder.g();
        settingsSourceSetProvider = bm2.b(new wg0(settingsSources, 5));
        idleStateFactory = new tp0(0);
        pendingState = new sj();
    }

    @Override
    public final lo1 getSignalsFactory() {
        // signalsFactoryProvider is built in initFields from parent.v. The cast throws
        // ClassCastException if M() yields something other than an lo1.
        return (lo1) signalsFactoryProvider.M();
    }

    @Override
    public final ml0 getAdsResultCache() {
        // Returns the product of the nl0 wiring; the cast fails with ClassCastException if M()
        // yields something other than an ml0.
        return (ml0) adsResultCacheProvider.M();
    }

    @Override
    public final wl1 getClientInfoProvider() {
        // Reads the b field of the app context stored at construction and applies g.a_2.q to it
        // before returning it.
        wl1 clientInfo = appContext.b;
        g.a_2.q(clientInfo);
        return clientInfo;
    }

    @Override
    public final in0 getRenderer() {
        // rendererProvider is built from settings and the seven-entry renderer set.
        return (in0) rendererProvider.M();
    }

    @Override
    public final vf0 createSession(d6.s_2 s, xw0 mutableListViews) {
        // Builds a new vf0 on every call, giving it the shared parent and this component (via
        // self) along with the caller's arguments.
        return new vf0(parent, self, s, mutableListViews);
    }

    /**
     * Called once, from the constructor. Each assignment here must come before the line that reads
     * it, both within this method and in the constructor that follows.
     */
    public final void initFields(wm0 contextSource) {
        // Built first, because wrapperFactory, wrapperStateProvider, coreServiceProvider,
        // requestCoordinator and wrapperAdapter all take it.
        cn0 wrapperInstance = new cn0(contextSource);
        wrapper = wrapperInstance;
        this.wrapperFactory = new bh0(6, wrapperInstance);
        // Reads this.parent, which the constructor assigns before calling this method.
        ff0 parent = this.parent;
        this.signalsFactoryProvider = bm2.b(new ok0(parent.v, 6));
        this.wrapperStateProvider = bm2.b(new tl0(5, wrapperInstance));
        // Needs wrapperStateProvider and wrapperFactory, so those two are assigned first.
        // requestCoordinator and builtInEntriesProvider then read it here, and several constructor
        // steps read it later.
        this.coreServiceProvider = bm2.b(new iy0(parent.i, parent.r, parent.d0, wrapperInstance, this.wrapperStateProvider, this.wrapperFactory, parent.N));
        this.requestCoordinator = new n11(parent.M, parent.i, parent.l, wrapperInstance, this.wrapperFactory, this.signalsFactoryProvider, this.coreServiceProvider);
        this.contextHelper = new b11(parent.i);
        this.wrapperAdapter = new zw0(wrapperInstance);
        sharedInstanceProvider = bm2.b(e2_2.a);
        // Needs contextHelper, wrapperAdapter and sharedInstanceProvider from the lines above.
        this.loaderProvider = bm2.b(new vx0(parent.i, this.contextHelper, parent.l, this.wrapperAdapter, sharedInstanceProvider));
        signalsProvider = bm2.b(de2.e);
        rendererTypeProvider = bm2.b(g.a_2.g);
        int mapFactoryDefault = fm2.b;
        // A two-entry map keyed by the yn1 values SIGNALS and RENDERER; typeMapLoader combines it
        // with loaderProvider.
        em2 typeMapBuilder = new em2(2);
        typeMapBuilder.f(yn1.SIGNALS, signalsProvider);
        typeMapBuilder.f(yn1.RENDERER, rendererTypeProvider);
        fm2 typeMap = typeMapBuilder.i();
        by0 typeMapLoader = new by0(this.loaderProvider, typeMap);
        typeMapProvider = bm2.b(new rl0(typeMapLoader, 8, 0));
        int setFactoryDefault = km2.c;
        // The set is built directly from a two-item list and an empty collection list rather than
        // through a km2.a builder.
        List builtInEntries = new ArrayList<>(2);
        List builtInCollections = Collections.emptyList();
        builtInEntries.add(l1_2.b);
        builtInEntries.add(m0_2.h);
        km2 builtInSet = new km2(builtInEntries, builtInCollections);
        this.builtInEntriesProvider = bm2.b(new ik0(this.coreServiceProvider, builtInSet, parent.h, 1));
        this.builtInEntriesWrapper = bm2.b(new sl0(this.builtInEntriesProvider, 5));
        // Created here because listenerCollection on the next line wraps it, and the constructor
        // reads both when building the aggregate set.
        listenerSetProvider = bm2.b(new ut0(parent.e0, parent.M, 1));
        listenerCollection = new hj0(listenerSetProvider, 5, 0);
        optionalConfigProvider = bm2.b(de2.f);
        j41 contextReader = new j41(parent.i);
        // clientFactory feeds clientSettings here and clientBuilder in the constructor.
        // clientConfigFactory, assigned last, is the first value the constructor reads after this
        // method returns.
        clientFactory = new n41(contextReader, parent.g_3);
        s41 clientSettings = new s41(clientFactory, parent.f0);
        clientConfigFactory = new z41(optionalConfigProvider, clientSettings);
    }

    @Override
    public final pk1 getRuntimeConfig() {
        // Returns settings.o directly, without going through a provider.
        return settings.o;
    }
}
