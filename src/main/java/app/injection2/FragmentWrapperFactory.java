package app.injection2;

import androidx.fragment.app.m_2;

import gk.e_2;

public final class FragmentWrapperFactory implements e_2<TabPagerAdapter> {
    private final LoginModule module;

    private final um.a_2<m_2> fragmentManagerProvider;

    public FragmentWrapperFactory(LoginModule module,
                                   um.a_2<m_2> fragmentManagerProvider) {
        this.module = module;
        this.fragmentManagerProvider = fragmentManagerProvider;
    }

    /**
     * The fragment manager is fetched from its provider on each call and handed to the module; no
     * result is cached.
     */
    @Override
    public TabPagerAdapter get() {
        return provideWrapper(module, fragmentManagerProvider.get());
    }

    public static FragmentWrapperFactory create(LoginModule module,
                                                 um.a_2<m_2> fragmentManagerProvider) {
        return new FragmentWrapperFactory(module, fragmentManagerProvider);
    }

    /**
     * Static form usable without a factory instance; the module decides what adapter is built from
     * fm.
     */
    public static TabPagerAdapter provideWrapper(LoginModule instance, m_2 fm) {
        return gk.j_2.f(instance.provideFragmentNavigator(fm));
    }
}
