/*
 * Factory whose methods each return a newly built ArticleInfo or ArticleSummary from its
 * no-argument constructor.
 */
package com.huawei.hifolder;

class DefaultFactory extends BaseFactory {
    @Override
    public ArticleInfo createArticleInfo() {
        return new ArticleInfo();
    }

    @Override
    public ArticleSummary createArticleSummary() {
        return new ArticleSummary();
    }
}
