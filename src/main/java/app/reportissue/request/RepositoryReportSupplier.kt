/*
 * Adapts a ReportAnIssueRepository to ReportSupplier; each call returns the repository's
 * provideDataManager() result.
 */
package app.reportissue.request

import app.di.AppComponent
import me.com.bravono.v3.reportanissue.data.repository.ReportAnIssueRepository

class RepositoryReportSupplier(val repository: ReportAnIssueRepository) : ReportSupplier {
    override fun invoke(): AppComponent {
        return repository.provideDataManager()
    }
}
